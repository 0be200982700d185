/*
 * Finds a push alert arrow row's title and description TextViews under a view, by id.
 */
package kotlinx.android.synthetic.main.row_push_alert_arrow.view

import android.view.View
import android.widget.TextView
import com.torneren.android.app.R

val View.alertArrowTitleTv: TextView get() = findViewById(R.id.alertArrowTitleTv)
val View.alertArrowDescriptionTv: TextView get() = findViewById(R.id.alertArrowDescriptionTv)
