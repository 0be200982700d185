package com.torneren.android.app.support.events

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The content API to use: "<protocol>://<domain>" and the station's path.
 */
data class ApiConfigEvent(val protocol: String, val domain: String, val station: String)

/**
 * A new app config was loaded; posted sticky, so late subscribers get the latest one.
 */
data class AppConfigUpdatedEvent(val appConfig: AppConfig)

/**
 * The location permission request with this code has finished, granted or not.
 */
data class LocationPermissionRequestFinishedEvent(val requestCode: Int)

fun registerToEventBus(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber)
    }
}

fun unregisterFromEventBus(subscriber: Any) {
    EventBus.getDefault().unregister(subscriber)
}

fun postEvent(sender: Any, event: Any) {
    Timber.tag(sender.LOG_TAG).d("posting $event")
    EventBus.getDefault().post(event)
}

fun logEventReceived(receiver: Any, event: Any) {
    Timber.tag(receiver.LOG_TAG).d("received $event")
}

@JvmName("logEventReceivedBy")
fun Any.logEventReceived(event: Any) = logEventReceived(this, event)
