/*
 * Declares the Koin module that Application starts together with settingsModule. Each single is
 * built on its first get and then shared. Several interfaces resolve to one object,
 * SharedPrefsUtils or Navigator, so they share its state. Two entries read the config through a
 * lambda, so they see each later load.
 */
package com.torneren.android.app.application

import com.elnefen.android.hub.twcapi.TwcService
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.app.application.ccpa.CCPARepository
import com.torneren.android.app.application.ccpa.CCPARepositoryImpl
import com.torneren.android.app.data.local.SavedContentManager
import com.torneren.android.app.feed.FeedViewModel
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.application.deeplink.DeeplinkRepository
import com.torneren.android.app.utils.DeeplinkSolver
import okhttp3.OkHttpClient
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.feature_author_details.AuthorNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single<CoroutineDispatcherProvider> { AndroidDispatchers }
    // Resolves to whatever INSTANCE holds at first use. Application sets INSTANCE only after
    // startKoin, so resolving this earlier in onCreate fails.
    single { Application.INSTANCE }
    // This entry and the next two resolve to the same SharedPrefsUtils object, so a value written
    // through one interface is read back through the others.
    single<PermissionInfoDataStore> { SharedPrefsUtils }
    single<ArticleDetailSettings> { SharedPrefsUtils }
    single<QuietModePushSettings> { SharedPrefsUtils }
    single { AppConfigManager() }
    single<INavigator> { Navigator }
    single<AuthorNavigator> { Navigator }
    single { WeatherDrawableResolver() }
    // Each view model gets the feed type its caller passes as a parameter, and all of them share
    // the SavedContentManager object.
    viewModel { (feedType: String) -> FeedViewModel(feedType, SavedContentManager) }
    single<DeeplinkSolver> {
        val app = Application.INSTANCE
        // The config is passed as a lambda, so every call reads the one AppConfigManager holds at
        // that moment, not the null it holds before the first load. get() resolves the last
        // dependency from these modules.
        DeeplinkSolverImpl(app.appInstanceFusedLocationHelper, { app.appConfig }, get())
    }
    // Gets its own OkHttpClient, and DeeplinkRepository rebuilds it to follow no redirects.
    single { DeeplinkRepository(OkHttpClient(), androidContext().getString(R.string.email_click_tracking_base_url)) }
    // This entry reads the config through a lambda for the same reason as the deeplink solver.
    single<CCPARepository> { CCPARepositoryImpl({ Application.INSTANCE.appConfig }, OkHttpClient()) }
    single<IAnalyticsService> { AnalyticsService.getInstance() }
    single { FirebaseAnalyticsManager(androidContext()) }
    single { TwcService(androidContext().getString(R.string.twc_api_base_url)) }
    single {
        val context = androidContext()
        DialogFlowServerConfig(
            apiBaseUrl = context.getString(R.string.dialogflow_api_base_url),
            tokenCloudFunctionUrl = context.getString(R.string.dialogflow_token_url),
            projectId = context.getString(R.string.dialogflow_project_id),
            stationName = context.getString(R.string.api_station),
            stationZip = context.getString(R.string.station_zip),
        )
    }
}
