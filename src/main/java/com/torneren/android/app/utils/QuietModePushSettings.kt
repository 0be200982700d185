package com.torneren.android.app.utils

/**
 * The push quiet-hours settings: on or off, and the range as "HH:mm" start and end.
 */
interface QuietModePushSettings {
    var pushQuietModeEnabled: Boolean
    var startTimePush: String
    var endTimePush: String
}
