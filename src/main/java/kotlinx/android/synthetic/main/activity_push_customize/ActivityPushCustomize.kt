/*
 * Activity extension properties that look up the push customisation screen's ad container, alerts
 * list and header by id on each read.
 */
package kotlinx.android.synthetic.main.activity_push_customize

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.customview.ExpandableHeightListView

val Activity.ad_frag_container: LinearLayout get() = findViewById(R.id.ad_frag_container)
val Activity.alertsListview: ExpandableHeightListView get() = findViewById(R.id.alertsListview)
val Activity.pushCustomizeAlertsHeaderTV: TextView get() = findViewById(R.id.pushCustomizeAlertsHeaderTV)
