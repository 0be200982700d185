package com.torneren.android.app.push

import android.content.Context
import com.braze.Braze
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * An alert of the config's alerts_standard, with whether the user subscribed to it.
 */
data class PushSubscriptionItem(val alertsStandardItem: AlertsStandardItem, val subscribed: Boolean)

/**
 * The user's push alert subscriptions: stored by alert name, and sent to the engagement SDK as
 * one boolean attribute per alert.
 */
class UserPushSubscriptions private constructor() {
    private val gson = Gson()

    private var stored: Map<String, Boolean>
        get() = SharedPrefsUtils.userPushSubscriptions.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson<Map<String, Boolean>>(it, object : TypeToken<Map<String, Boolean>>() {}.type) }
            ?: emptyMap()
        set(value) {
            SharedPrefsUtils.userPushSubscriptions = gson.toJson(value)
        }

    /**
     * The config's alerts, each subscribed or not (an alert never set is not subscribed).
     */
    val subscriptionsList: List<PushSubscriptionItem>
        get() {
            val subscriptions = stored
            return Application.INSTANCE.appConfig?.alerts_standard.orEmpty().filterNotNull()
                .map { PushSubscriptionItem(it, subscriptions[it.name] == true) }
        }

    fun updateAlertSubscription(context: Context, item: AlertsStandardItem, checked: Boolean) {
        updateAlertSubscriptions(mapOf(item to checked), context)
    }

    fun updateAlertSubscriptions(states: Map<AlertsStandardItem, Boolean>) =
        updateAlertSubscriptions(states, Application.INSTANCE)

    private fun updateAlertSubscriptions(states: Map<AlertsStandardItem, Boolean>, context: Context) {
        val named = states.filterKeys { it.name != null }.mapKeys { it.key.name!! }
        stored = stored + named
        named.forEach { (name, subscribed) -> sendAttribute(context, name, subscribed) }
    }

    /**
     * Sends every alert's state to the engagement SDK again.
     */
    fun setPushAlertsAttributesAgain() {
        subscriptionsList.forEach { sendAttribute(Application.INSTANCE, it.alertsStandardItem.name ?: return@forEach, it.subscribed) }
    }

    private fun sendAttribute(context: Context, name: String, subscribed: Boolean) {
        Braze.getInstance(context).currentUser?.setCustomUserAttribute(name, subscribed)
    }

    companion object {
        private val instance = UserPushSubscriptions()

        fun getInstance() = instance
    }
}
