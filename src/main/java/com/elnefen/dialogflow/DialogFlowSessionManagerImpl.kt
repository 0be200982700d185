/*
 * Holds at most one current session (access token plus session id) and runs requests only while
 * that session exists and its token has not expired. initializeSession must succeed before
 * fireCustomEvent or sendText do anything, and both go through executeIfSessionIsValid, which
 * checks the session, runs the data-source call and turns an HTTP 401 into TokenExpiredException.
 * Progress and errors are published on the shared log channel, which destroy cancels for every
 * subscriber.
 */
package com.elnefen.dialogflow

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getOrThrow
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.SessionNotInitializedException
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import org.threeten.bp.ZonedDateTime
import retrofit2.HttpException

internal class DialogFlowSessionManagerImpl(
    private val dataSource: DialogFlowDataSource,
    private val deviceUniqueId: String,
    private val logBus: BroadcastChannel<String>
): DialogFlowSessionManager {
    /**
     * Null until initializeSession succeeds.
     */
    private var sessionInfo: DialogFlowSessionInfo? = null

    /**
     * Each call opens a fresh subscription that receives only messages sent after it was opened.
     */
    override fun getDebugLogsChannel(): ReceiveChannel<String> = logBus.openSubscription()

    override suspend fun initializeSession(): Either<Throwable, DialogFlowSessionInfo> {
        logBus.send("Initializing Session...")
        // Cleared before fetching so that if the token request fails, later requests fail with
        // SessionNotInitializedException instead of reusing the old session.
        sessionInfo = null
        val token = dataSource.getNewToken()
        if (token is Either.Left) {
            return Either.Left(Exception("Failed getting token", token.getError()))
        }
        // getOrThrow cannot throw here because the Left case has already returned.
        val newSessionInfo = DialogFlowSessionInfo(token.getOrThrow(), generateNewSessionId())
        sessionInfo = newSessionInfo
        logBus.send("" +
                "Session initialized!\n" +
                "\nSession id: ${newSessionInfo.sessionId}" +
                "\n\nAccess token: ${newSessionInfo.tokenData.accessToken}" +
                "\n\nToken expire time: ${newSessionInfo.tokenData.expireTime}")
        return Either.Right(newSessionInfo)
    }

    override suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse> {
        return executeIfSessionIsValid { sessionInfo ->
            dataSource.fireCustomEvent(
                sessionInfo.tokenData.accessToken,
                sessionInfo.sessionId,
                eventName
            )
        }
    }

    override suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse> {
        return executeIfSessionIsValid { sessionInfo ->
            dataSource.sendText(
                sessionInfo.tokenData.accessToken,
                sessionInfo.sessionId,
                text
            )
        }
    }

    private suspend fun <T> executeIfSessionIsValid(block: suspend (DialogFlowSessionInfo) -> Either<Throwable, T>): Either<Throwable, T> {
        // Read once into a local so both checks and the block see the same session even if
        // sessionInfo is replaced during the suspending call.
        val session = sessionInfo
        if (session == null) {
            val exception = SessionNotInitializedException()
            println("$LOG_TAG E: error sending request to DF")
            exception.printStackTrace()
            logBus.send(exception.message ?: "")
            return Either.Left(exception)
        }
        // expireTime must parse as a zoned date-time string; otherwise the parse exception escapes
        // instead of becoming a Left.
        if (isDateInThePast(session.tokenData.expireTime)) {
            val exception = TokenExpiredException()
            println("$LOG_TAG E: error sending request to DF")
            exception.printStackTrace()
            logBus.send(exception.message ?: "")
            return Either.Left(exception)
        }
        val result = block(session)
        // Successes and non-401 errors are returned unchanged.
        if (result is Either.Left) {
            val error = result.getError()
            // An unauthorized response means the access token is no longer valid
            if (error is HttpException && error.code() == 401) {
                val exception = TokenExpiredException()
                println("$LOG_TAG E: error sending request to DF")
                exception.printStackTrace()
                logBus.send(exception.message ?: "")
                return Either.Left(exception)
            }
        }
        return result
    }

    override fun destroy() {
        // Cancelling closes every open subscription, and later sends on the channel fail, so the
        // manager cannot be used after this.
        logBus.cancel()
    }

    /**
     * For example a device id "abc" at 1234 ms gives "abc-1234"; two initializations within the
     * same millisecond produce the same id.
     */
    private fun generateNewSessionId(): String {
        return "$deviceUniqueId-${System.currentTimeMillis()}"
    }

    private fun isDateInThePast(dateTime: String): Boolean {
        val dateToCompare = ZonedDateTime.parse(dateTime)
        val todaysDate = ZonedDateTime.now()
        // isAfter is strict, so a token whose expiry equals the current instant still counts as
        // valid.
        return todaysDate.isAfter(dateToCompare)
    }
}
