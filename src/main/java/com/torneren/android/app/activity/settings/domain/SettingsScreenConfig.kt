/*
 * Immutable holder for the data the settings screen is built from.
 */
package com.torneren.android.app.activity.settings.domain

data class SettingsScreenConfig(
    val stationPhoneNumber: String
)
