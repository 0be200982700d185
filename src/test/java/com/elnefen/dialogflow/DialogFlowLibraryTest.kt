/*
 * Unit tests for the dialog-flow library. One test feeds JSON through Gson with
 * MessageDeserializer and checks which MessageData each shape becomes. The other drives
 * DialogFlowSessionManagerImpl over a fake data source to check the session and token errors that
 * sendText returns.
 */
package com.elnefen.dialogflow

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.data.MessageDeserializer
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.SessionNotInitializedException
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import com.google.gson.GsonBuilder
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class DialogFlowLibraryTest {
    /**
     * MessageDeserializer is registered for MessageData itself, so parse exercises it directly.
     */
    private val gson = GsonBuilder().registerTypeAdapter(MessageData::class.java, MessageDeserializer()).create()

    private fun parse(json: String): MessageData? = gson.fromJson(json, MessageData::class.java)

    @Test
    fun messagesAreReadByTheirShape() {
        // A text array wins over a payload type, and payload types are matched by exact case:
        // "EmailEntry" and a payload with no type both come back as null.
        assertEquals(MessageData.Text(listOf("Hi")), parse("""{"text": {"text": ["Hi"]}, "payload": {"type": "emailEntry"}}"""))
        assertEquals(MessageData.HtmlText("<b>Hi</b>"), parse("""{"payload": {"type": "html", "html": "<b>Hi</b>"}}"""))
        assertTrue(parse("""{"payload": {"type": "location"}}""") is MessageData.OSLocationPermission)
        assertNull(parse("""{"payload": {"type": "EmailEntry"}}"""))
        assertNull(parse("""{"payload": {"html": "no type"}}"""))
    }

    /**
     * Returns the given token on every refresh and the same reply for both request kinds, ignoring
     * token, session id, event name and text.
     */
    private class FakeDataSource(private val token: DialogFlowToken, private val reply: Either<Throwable, DetectIntentResponse>) :
        DialogFlowDataSource {
        override suspend fun getNewToken() = Either.Right(token)
        override suspend fun fireCustomEvent(token: String, sessionId: String, eventName: String) = reply
        override suspend fun sendText(token: String, sessionId: String, text: String) = reply
    }

    /**
     * The suppression allows building the deprecated BroadcastChannel, which has capacity 100 and
     * is passed to the manager along with the device id "device".
     */
    @Suppress("DEPRECATION_ERROR")
    private fun manager(expireTime: String, reply: Either<Throwable, DetectIntentResponse>) = DialogFlowSessionManagerImpl(
        FakeDataSource(DialogFlowToken("t", expireTime), reply), "device", BroadcastChannel(100))

    @Test
    fun requestsNeedALiveSessionAndAnUnauthorizedReplyMeansTheTokenExpired() = runBlocking {
        // The token's expiry decides the outcome before any request: a 2100 expiry is live, while
        // a 2000 one is already expired even though the reply would succeed.
        val ok = Either.Right(DetectIntentResponse(emptyList()))
        val live = manager("2100-01-01T00:00:00Z", ok)
        // sendText before initializeSession fails with SessionNotInitializedException; the session
        // id is the device id followed by a dash.
        assertTrue((live.sendText("hi") as Either.Left).left is SessionNotInitializedException)
        val session = (live.initializeSession() as Either.Right).right
        assertTrue(session.sessionId.startsWith("device-"))

        val expired = manager("2000-01-01T00:00:00Z", ok).apply { initializeSession() }
        assertTrue((expired.sendText("hi") as Either.Left).left is TokenExpiredException)

        // Only an HTTP 401 reply becomes TokenExpiredException; a 500 comes back as the very same
        // HttpException.
        val unauthorized = HttpException(Response.error<Any>(401, "".toResponseBody()))
        val refused = manager("2100-01-01T00:00:00Z", Either.Left(unauthorized)).apply { initializeSession() }
        assertTrue((refused.sendText("hi") as Either.Left).left is TokenExpiredException)
        val serverError = HttpException(Response.error<Any>(500, "".toResponseBody()))
        val failing = manager("2100-01-01T00:00:00Z", Either.Left(serverError)).apply { initializeSession() }
        assertEquals(serverError, (failing.sendText("hi") as Either.Left).left)
    }
}
