/*
 * One-off actions the settings view model asks its view to carry out.
 */
package com.torneren.android.app.activity.settings.presentation

sealed class Event {
    data class DialNumber(val phoneNumber: String) : Event()
}
