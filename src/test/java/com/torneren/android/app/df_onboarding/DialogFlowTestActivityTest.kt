/*
 * Drives the Dialogflow debug screen against the shared test server. A handler answers token
 * requests with a token whose expiry is far off, and every other request with a one-message reply.
 * A Koin module points the Dialogflow config at that server. Button clicks then start a session
 * and fire the welcome event, while the on-screen log is polled for the expected lines.
 */
package com.torneren.android.app.df_onboarding

import android.widget.Button
import android.widget.TextView
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.torneren.android.app.R
import com.torneren.android.app.TestServer
import com.torneren.android.app.df_onboarding.ui.DialogFlowTestActivity
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogFlowTestActivityTest {
    @Test
    fun startingASessionAndSendingWelcomeFillTheLog() {
        // Token paths get token t1; every other path gets a reply whose only message is Hello!.
        TestServer.handler = { request ->
            if (request.path!!.endsWith("/token")) MockResponse().setBody("""{"accessToken": "t1", "expireTime": "2100-01-01T00:00:00Z"}""")
            else MockResponse().setBody("""{"responseId": "r1", "queryResult": {"fulfillmentMessages": [{"text": {"text": ["Hello!"]}}]}}""")
        }
        val url = TestServer.server.url("/").toString()
        // Loaded before the activity is built, so the activity resolves this config. The base url
        // ends in v2/ and the token url ends in token.
        loadKoinModules(module { single { DialogFlowServerConfig("${url}v2/", "${url}token", "p", "kcci", "50312") } })
        val activity = Robolectric.buildActivity(DialogFlowTestActivity::class.java).setup().get()
        val log = activity.findViewById<TextView>(R.id.dfTest_bodyTV)
        // Each round advances the main looper by 100 ms, checks the log and sleeps 20 ms. After
        // 100 rounds it fails and prints the log.
        fun waitForLog(text: String) {
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                if (text in log.text) return
                Thread.sleep(20)
            }
            throw AssertionError("no \"$text\" in ${log.text}")
        }

        activity.findViewById<Button>(R.id.dfTest_startSessionBt).performClick()
        // Waiting here keeps the clicks in order: the welcome is sent only after the token has
        // shown up in the log.
        waitForLog("Access token: t1")
        activity.findViewById<Button>(R.id.dfTest_sendWelcomeBt).performClick()
        waitForLog("Firing HTV_WELCOME event")
        waitForLog("Got response:")
    }
}
