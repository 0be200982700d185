/*
 * Declares the contracts of a Dialogflow conversation. Callers use the session manager, while the
 * data source performs token and detect-intent calls with an explicit token and session id. Two
 * exceptions are defined for an uninitialized session and an expired token. Every suspend call
 * returns Either, so failures arrive as a Left Throwable rather than being thrown.
 */
package com.elnefen.dialogflow.domain

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * A conversation with the agent: a session, then events and texts, each answered with the
 * agent's messages.
 */
interface DialogFlowSessionManager {
    fun getDebugLogsChannel(): ReceiveChannel<String>
    suspend fun initializeSession(): Either<Throwable, DialogFlowSessionInfo>
    suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse>
    suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse>
    fun destroy()
}

interface DialogFlowDataSource {
    suspend fun getNewToken(): Either<Throwable, DialogFlowToken>
    suspend fun fireCustomEvent(token: String, sessionId: String, eventName: String): Either<Throwable, DetectIntentResponse>
    suspend fun sendText(token: String, sessionId: String, text: String): Either<Throwable, DetectIntentResponse>
}

class SessionNotInitializedException : Exception("The Dialogflow session is not initialized.")

class TokenExpiredException : Exception("The Dialogflow access token has expired.")
