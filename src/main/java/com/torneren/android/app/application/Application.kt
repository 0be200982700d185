package com.torneren.android.app.application

import android.content.Context
import com.elnefen.magnumapi.network.model.config.AppConfig
import androidx.work.Configuration
import com.braze.Braze
import com.elnefen.dialogflow.DialogFlow
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.elnefen.dialogflow.domain.model.DialogFlowSessionConfig
import com.torneren.android.app.df_onboarding.presentation.ChatManager
import okhttp3.OkHttpClient
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.torneren.android.app.R
import com.torneren.android.app.activity.settings.di.settingsModule
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.ccpa.CCPARepository
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.data.network.ApiInitializer
import com.torneren.android.app.utils.ComscoreWrapper
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

class Application : android.app.Application(), Configuration.Provider {
    private val appConfigManager: AppConfigManager by inject()
    val ccpaRepository: CCPARepository by inject()

    val context: Context
        get() = applicationContext

    /**
     * The config loaded from the content API; null until the first load succeeds.
     */
    val appConfig: AppConfig?
        get() = appConfigManager.getAppConfig()

    val appInstanceFusedLocationHelper by lazy { FusedLocationApiHelper(this) }

    /**
     * The onboarding chat under way, kept from one screen to the next.
     */
    var currentChatManager: ChatManager? = null
        private set

    fun initializeNewChatManager(): ChatManager {
        releaseCurrentChatManager()
        val config = DialogFlowSessionConfig(
            Braze.getInstance(this).deviceId,
            appConfig?.connect_privacy_url.orEmpty(),
            appConfig?.connect_terms_url.orEmpty(),
            get<DialogFlowServerConfig>(),
        )
        return ChatManager(DialogFlow.createSessionManager(config, OkHttpClient())).also { currentChatManager = it }
    }

    fun releaseCurrentChatManager() {
        currentChatManager?.release()
        currentChatManager = null
    }

    /**
     * WorkManager starts on first use with this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // Java memory and transcoding: the app loads no native image code.
        Fresco.initialize(
            this,
            ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(),
            null,
            false
        )
        FirebaseApp.initializeApp(this)
        NotificationChannelsHelper.createNotificationChannels(this)
        // A host that creates the application again in one process (tests) gets a fresh Koin,
        // and INSTANCE is published only then, so no one binds this application to the old one.
        stopKoin()
        startKoin {
            androidContext(this@Application)
            modules(appModule, settingsModule)
        }
        INSTANCE = this
        initApi()
        registerToEventBus(this)
        registerActivityLifecycleCallbacks(Foreground)
        ComscoreWrapper.initComscore(this)
        GlobalScope.launch(Dispatchers.IO) {
            ccpaRepository.updateUserOptOutStatus(Braze.getInstance(this@Application).deviceId)
            ComscoreWrapper.updatePersistentLabels()
        }
    }

    /**
     * A new API mode: the config comes from its server now.
     */
    @Subscribe
    fun onApiConfigChanged(event: ApiConfigEvent) {
        logEventReceived(event)
        GlobalScope.launch(Dispatchers.IO) { appConfigManager.load() }
    }

    /**
     * Whether the engagement SDK (Braze) is set up, with its app key.
     */
    fun hasBrazeSupport() = getString(R.string.com_braze_api_key).isNotBlank()

    /**
     * Points the content API at the current API mode's server and loads the app config from it.
     */
    fun initApi() {
        Api.init(ApiInitializer.getCurrentApiParams(this))
        GlobalScope.launch(Dispatchers.IO) { appConfigManager.load() }
    }

    companion object {
        lateinit var INSTANCE: Application
            private set
    }
}
