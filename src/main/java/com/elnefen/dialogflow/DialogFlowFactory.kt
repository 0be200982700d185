/*
 * Builds a session manager from a session config and an OkHttp client, wiring its parts together.
 * One broadcast channel is created first and shared: the remote data source publishes log messages
 * to it, and the session manager exposes it to subscribers and cancels it. The data source gets a
 * Retrofit API on the configured base URL, mappers seeded with the privacy and terms URLs, a token
 * mapper and the server config.
 */
package com.elnefen.dialogflow

import com.google.gson.GsonBuilder
import com.elnefen.dialogflow.data.DialogFlowApi
import com.elnefen.dialogflow.data.DialogFlowRemoteDataSource
import com.elnefen.dialogflow.data.MessageDeserializer
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.MessageMapper
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.model.DialogFlowSessionConfig
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.SendChannel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object DialogFlowFactory {
    /**
     * Buffer size of the log channel; once the slowest subscriber falls this many messages behind,
     * senders suspend.
     */
    private const val BROADCAST_CHANNEL_CAPACITY = 100

    fun buildSessionManagerInstance(
        dialogFlowSessionConfig: DialogFlowSessionConfig,
        okHttpClient: OkHttpClient
    ): DialogFlowSessionManager {
        // The same instance goes to both consumers: the data source sees it only as a SendChannel
        // so it can publish, while the manager keeps the full BroadcastChannel to open
        // subscriptions and cancel it.
        val logBus = BroadcastChannel<String>(BROADCAST_CHANNEL_CAPACITY)
        val dataSource = buildDataSourceInstance(dialogFlowSessionConfig, okHttpClient, logBus)
        return DialogFlowSessionManagerImpl(dataSource, dialogFlowSessionConfig.uniqueDeviceId, logBus)
    }

    private fun buildDataSourceInstance(
        dialogFlowSessionConfig: DialogFlowSessionConfig,
        okHttpClient: OkHttpClient,
        logBus: SendChannel<String>
    ): DialogFlowDataSource {
        val api = buildApiInstance(okHttpClient, dialogFlowSessionConfig.serverConfig.apiBaseUrl)
        val messageMapper = MessageMapper(
            dialogFlowSessionConfig.connectPrivacyUrl,
            dialogFlowSessionConfig.connectTermsUrl
        )
        return DialogFlowRemoteDataSource(
            api,
            DetectIntentResponseMapper(
                messageMapper
            ),
            TokenMapper(),
            logBus,
            dialogFlowSessionConfig.serverConfig
        )
    }

    /**
     * Retrofit asks converter factories in the order they are added, so scalar types such as
     * String bodies are handled first and everything else falls to Gson, where MessageData is
     * parsed by the custom deserializer.
     */
    private fun buildApiInstance(okHttpClient: OkHttpClient, apiBaseUrl: String): DialogFlowApi {
        return Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder()
                    .registerTypeAdapter(MessageData::class.java, MessageDeserializer())
                    .create())
            )
            .build()
            .create(DialogFlowApi::class.java)
    }
}
