package com.torneren.android.app.application.appconfig

import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Holds the app config last loaded from the content API.
 */
class AppConfigManager {
    private var appConfig: AppConfig? = null
    private val loadsStarted = AtomicInteger()

    fun getAppConfig(): AppConfig? = appConfig

    /**
     * Loads the config; a new one is posted as the sticky [AppConfigUpdatedEvent]. On failure the
     * config loaded before stays, and so it does when a later load was started meanwhile.
     */
    suspend fun load() {
        val load = loadsStarted.incrementAndGet()
        val result = Api.instance.getAppConfig()
        if (load != loadsStarted.get()) return
        when (result) {
            is Success -> {
                appConfig = result.data
                EventBus.getDefault().postSticky(AppConfigUpdatedEvent(result.data))
            }
            is Failure -> Timber.tag(LOG_TAG).e(result.error, "could not load the app config")
        }
    }
}
