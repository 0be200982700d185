/*
 * State shown by the settings screen: the station phone number to display.
 */
package com.torneren.android.app.activity.settings.presentation

data class ViewState(val stationPhoneNumber: String)
