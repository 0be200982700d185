/*
 * Finds a push alert switch row's SwitchCompat and its title and description TextViews under a
 * view, by id, on each read.
 */
package kotlinx.android.synthetic.main.row_push_alert_switch.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torneren.android.app.R

val View.alertSwitch: SwitchCompat get() = findViewById(R.id.alertSwitch)
val View.alertSwitchTitleTv: TextView get() = findViewById(R.id.alertSwitchTitleTv)
val View.alertSwitchDescriptionTv: TextView get() = findViewById(R.id.alertSwitchDescriptionTv)
