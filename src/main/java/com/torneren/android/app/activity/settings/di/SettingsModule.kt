/*
 * Registers with Koin how to build the settings use case and view model; get() fills each
 * constructor argument from the container, and factory makes a new use case per request.
 */
package com.torneren.android.app.activity.settings.di

import com.torneren.android.app.activity.settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.activity.settings.presentation.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsModule = module {

    factory {
        GetSettingsScreenConfig(appConfigManager = get())
    }

    viewModel {
        SettingsViewModel(
            dispatchers = get(),
            getSettingsConfig = get())
    }
}
