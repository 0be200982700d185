/*
 * Binds a push subscription row that shows a title and an optional description and opens another
 * screen when tapped. create inflates the row and stores the holder in the view's tag, so an
 * adapter can take it back from a recycled view and call setup with a new item.
 */
package com.torneren.android.app.activity.settings.push

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torneren.android.app.R
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setVisible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_push_alert_arrow.view.*

class PushAlertArrowViewHolder(override val containerView: View) : LayoutContainer {

    val context: Context get() = containerView.context

    fun setup(item: PushSubscriptionItem) {

        containerView.alertArrowTitleTv.text = item.alertsStandardItem.name
        // The text is still set to an empty string while hidden, so a recycled row never keeps an
        // earlier item's description.
        containerView.alertArrowDescriptionTv.setVisible(!item.alertsStandardItem.description.isNullOrEmpty())
        containerView.alertArrowDescriptionTv.text = item.alertsStandardItem.description.orEmpty()

        containerView.setOnClickListener {
            when (item.alertsStandardItem.type) {
                "weather" -> Navigator.startSevereWeatherAlertsActivity(context)
            }
        }

    }

    companion object {
        fun create(parentView: ViewGroup): PushAlertArrowViewHolder {
            return PushAlertArrowViewHolder(
                parentView.inflate(R.layout.row_push_alert_arrow)
            ).also { it.containerView.tag = it }
        }
    }

}
