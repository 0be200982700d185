/*
 * Loads the settings config on request, publishes the station number as view state, and emits a
 * dial event when the call button is tapped. reloadData must run before onCallStationClicked,
 * because the lateinit config is first set in reloadData.
 */
package com.torneren.android.app.activity.settings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.activity.settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.activity.settings.domain.SettingsScreenConfig
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent

class SettingsViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getSettingsConfig: GetSettingsScreenConfig
) : HTVViewModel(dispatchers) {

    /**
     * Kept so that a click dials the number from the most recent reloadData.
     */
    private lateinit var settingsScreenConfig: SettingsScreenConfig

    private val mutableViewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = mutableViewState

    val events = SingleLiveEvent<Event>()

    fun reloadData() {
        settingsScreenConfig = getSettingsConfig.execute()

        // postValue can be called off the main thread, and observers receive the value on the main
        // thread.
        mutableViewState.postValue(
            ViewState(
                stationPhoneNumber = settingsScreenConfig.stationPhoneNumber,
            )
        )
    }

    fun onCallStationClicked() {
        events.postValue(
            Event.DialNumber(
                settingsScreenConfig.stationPhoneNumber
            )
        )
    }
}
