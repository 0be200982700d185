/*
 * Builds the settings screen config from the station phone number in the app config.
 */
package com.torneren.android.app.activity.settings.domain

import com.torneren.android.app.application.appconfig.AppConfigManager

class GetSettingsScreenConfig(private val appConfigManager: AppConfigManager) {

    fun execute(): SettingsScreenConfig {
        val phoneNumber = appConfigManager.getAppConfig()?.station_phone

        // A missing app config or a missing number both become an empty string.
        return SettingsScreenConfig(phoneNumber.orEmpty())
    }
}
