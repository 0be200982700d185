/*
 * Binds a push subscription row with a switch whose changes go straight to the shared
 * UserPushSubscriptions instance. create keeps the holder in the view's tag so a recycled view can
 * be rebound through setup.
 */
package com.torneren.android.app.activity.settings.push

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torneren.android.app.R
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setVisible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.row_push_alert_switch.view.*

class PushAlertSwitchViewHolder(override val containerView: View) : LayoutContainer {

    val context: Context get() = containerView.context

    fun setup(item: PushSubscriptionItem) {

        // Detaching first stops the next line's programmatic isChecked from firing the old
        // listener. On a recycled row, that listener would update the previous item's
        // subscription.
        containerView.alertSwitch.setOnCheckedChangeListener(null)
        containerView.alertSwitch.isChecked = item.subscribed
        containerView.alertSwitchTitleTv.text = item.alertsStandardItem.name
        containerView.alertSwitchDescriptionTv.setVisible(!item.alertsStandardItem.description.isNullOrEmpty())
        containerView.alertSwitchDescriptionTv.text = item.alertsStandardItem.description.orEmpty()

        // Attached only after the state is set, so only user toggles reach
        // updateAlertSubscription.
        containerView.alertSwitch.setOnCheckedChangeListener { _, isChecked ->
            UserPushSubscriptions.getInstance().updateAlertSubscription(context, item.alertsStandardItem, isChecked)
        }

    }

    companion object {
        fun create(parentView: ViewGroup): PushAlertSwitchViewHolder {
            return PushAlertSwitchViewHolder(
                parentView.inflate(R.layout.row_push_alert_switch)
            ).also { it.containerView.tag = it }
        }
    }

}
