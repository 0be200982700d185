/*
 * Talks to the DialogFlow REST API on behalf of the domain layer. It fetches an access token from
 * a configured cloud function and sends detect-intent queries, which are either a named event with
 * station parameters or free text. Every network call goes through safeApiCall, whose Either
 * result is passed through a mapper with mapCatching and then returned to the caller. Progress and
 * failures are also pushed as plain strings into logBus. Each send can suspend the calling
 * coroutine until the channel accepts the message.
 */
package com.elnefen.dialogflow.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.mapCatching
import com.elnefen.android.hub.value
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.EventInput
import com.elnefen.dialogflow.data.model.QueryInput
import com.elnefen.dialogflow.data.model.TextInput
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import com.torneren.android.app.data.network.safeApiCall

import java.util.Locale

import kotlinx.coroutines.channels.SendChannel

class DialogFlowRemoteDataSource(
    private val dialogFlowApi: DialogFlowApi,
    private val detectIntentResponseMapper: DetectIntentResponseMapper,
    private val tokenMapper: TokenMapper,
    private val logBus: SendChannel<String>,
    private val config: DialogFlowServerConfig,
) : DialogFlowDataSource {

    /**
     * The mapper runs only on a Right, and a Left is returned to the caller unchanged after it has
     * been logged.
     */
    override suspend fun getNewToken(): Either<Throwable, DialogFlowToken> {
        logBus.send("Getting new token...")
        val result = safeApiCall { dialogFlowApi.getNewToken(config.tokenCloudFunctionUrl) }
            .mapCatching { tokenMapper.map(it) }
        if (result is Either.Left) {
            val error = result.error
            println("$LOG_TAG E: Got error trying to get token.")
            error.printStackTrace()
            // Failures go three ways: a line on stdout, the stack trace, and a message on logBus
            // that carries the error's message.
            logBus.send("Got error trying to get token. ${result.error.message}")
        }
        return result
    }

    override suspend fun fireCustomEvent(
        token: String,
        sessionId: String,
        eventName: String
    ): Either<Throwable, DetectIntentResponse> {
        logBus.send("Firing $eventName event")
        // Locale.US keeps the uppercasing independent of the device locale. With a Turkish default
        // locale, "i" would otherwise become a dotted capital İ.
        val parameters: Map<String, String> = mapOf(
            "stationName" to config.stationName.uppercase(Locale.US),
            "stationZIP" to config.stationZip
        )
        // The language code is fixed to "en" here and in sendText.
        val event = EventInput(
            name = eventName,
            parameters = parameters,
            languageCode = "en"
        )
        val queryInput = QueryInput(event = event)
        return sendDetectIntent(token, sessionId, queryInput)
    }

    override suspend fun sendText(
        token: String,
        sessionId: String,
        text: String
    ): Either<Throwable, DetectIntentResponse> {
        logBus.send("sending text: $text")
        val queryInput = QueryInput(text = TextInput(text, "en"))
        return sendDetectIntent(token, sessionId, queryInput)
    }

    /**
     * Shared by both query kinds. The token is sent as a Bearer credential, and the project comes
     * from config.
     */
    private suspend fun sendDetectIntent(
        token: String,
        sessionId: String,
        queryInput: QueryInput
    ): Either<Throwable, DetectIntentResponse> {
        val detectIntentRequestBody = DetectIntentRequestBody(queryInput)
        val response = safeApiCall {
            dialogFlowApi.detectIntent(
                authToken = "Bearer $token",
                projectId = config.projectId,
                sessionId = sessionId,
                body = detectIntentRequestBody
            )
        }
        // The raw response is logged before mapping, so a failure in detectIntentResponseMapper
        // shows up only in the returned Left and is not logged here.
        when (response) {
            is Either.Left -> logBus.send("Failed sending detectIntent: ${response.error.cause} ${response.error.message}")
            is Either.Right -> logBus.send("Got response:\n${response.value}")
        }
        return response
            .mapCatching {
                detectIntentResponseMapper.map(it)
            }
    }
}
