package com.torneren.android.app.application

import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single<CoroutineDispatcherProvider> { AndroidDispatchers }
    single { AppConfigManager() }
    single<INavigator> { Navigator }
    single<IAnalyticsService> { AnalyticsService.getInstance() }
    single { FirebaseAnalyticsManager(androidContext()) }
}
