/*
 * Walks the onboarding chat screen through a whole scripted conversation. The shared test server
 * plays the agent: token requests get a token, and each detectIntent request is keyed by its event
 * name or text, recorded in sentTexts and answered with that key's messages from AGENT. The test
 * picks alerts, answers a question, enters an email and closes the chat. It then checks the
 * recorded keys, the follow-me and walkthrough preferences, and that the main screen starts while
 * this one finishes.
 */
package com.torneren.android.app.df_onboarding

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.twcapi.TwcService
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.torneren.android.app.R
import com.torneren.android.app.TestServer
import com.torneren.android.app.df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingConversationActivityTest {
    /**
     * The keys the agent was asked for, in order; the handler appends them from the server's
     * thread.
     */
    private val sentTexts = mutableListOf<String>()

    @Before
    fun setUp() {
        TestServer.handler = { request ->
            val path = request.path!!
            when {
                path.endsWith("/token") -> MockResponse().setBody("""{"accessToken": "t1", "expireTime": "2100-01-01T00:00:00Z"}""")
                path.endsWith(":detectIntent") -> {
                    // The detectIntent body's event name is the key when there is one; otherwise
                    // its text is.
                    val query = JSONObject(request.body.readUtf8()).getJSONObject("queryInput")
                    val key = query.optJSONObject("event")?.getString("name") ?: query.getJSONObject("text").getString("text")
                    sentTexts += key
                    // getValue throws for a key that AGENT lacks, so only the scripted keys are
                    // answered with messages.
                    MockResponse().setBody("""{"responseId": "r", "queryResult": {"fulfillmentMessages": ${AGENT.getValue(key)}}}""")
                }
                else -> MockResponse().setResponseCode(200)
            }
        }
        val url = TestServer.server.url("/").toString()
        // Both Dialogflow and the weather service point at the test server, and both are loaded
        // before the activity is built.
        loadKoinModules(module {
            single { DialogFlowServerConfig("${url}v2/", "${url}token", "p", "kcci", "50312") }
            single { TwcService("${url}twc/") }
        })
        // Both location permissions are granted, so the alerts answer takes the authorized branch
        // and sends SUBSCRIBED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Reset, so that its being true at the end can only come from closing the chat.
        SharedPrefsUtils.skipWalkthrough = false
    }

    /**
     * Runs up to 200 rounds of 100 ms main-looper time plus a 20 ms sleep, and fails with "timed
     * out" if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Collects, depth first, the text of every visible TextView under a view. A hidden group hides
     * all its children, and a CheckBox counts as a TextView, so its label is included.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view, depth first, whose text equals the given string. Unlike texts, it
     * ignores visibility.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theChatWelcomesAsksAndEndsOnTheMainScreen() {
        val activity = Robolectric.buildActivity(OnboardingConversationActivity::class.java).setup().get()
        val chat = activity.findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView)
        fun screen(): List<String> {
            // Measured 1080 wide with an unspecified height and laid out 10000 tall, so the
            // RecyclerView binds as many items as fit, and texts sees them.
            chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            chat.layout(0, 0, 1080, 10000)
            return texts(chat)
        }

        // Done is the alerts object's button, so seeing it means the welcome reply has been shown
        // in full.
        waitFor { "Done" in screen() }
        assertTrue("Hello!" in screen())
        (find(chat, "Storm approaching") as CheckBox).performClick()
        // Storm approaching was just ticked, and Severe Weather was already checked from the
        // payload; Done sends the answer.
        find(chat, "Done")!!.performClick()

        waitFor { "Where do you get your news?" in screen() }
        // The answered alerts object then shows the chosen alert names, one per line.
        assertTrue("Severe Weather\nStorm approaching" in screen())
        // Answering with alerts while location is granted has turned follow-me on.
        assertTrue(SharedPrefsUtils.isFollowMeEnabled)

        // This answer sends its response LOCAL, and the agent replies with the email entry.
        find(chat, "Right here")!!.performClick()
        val email = activity.findViewById<EditText>(R.id.onboardingConversation_emailEntryET)
        waitFor { email.visibility == View.VISIBLE }
        email.setText("reader@example.com")
        // The done action submits the email, and the agent's reply to EMAIL_ENTERED ends the
        // conversation.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE)

        waitFor { "You're all set!" in screen() }
        // One key per step, in order: the welcome event, then the three responses.
        assertEquals(listOf("HTV_WELCOME", "SUBSCRIBED", "LOCAL", "EMAIL_ENTERED"), sentTexts)
        // The close control shows the app's close string.
        find(chat, activity.getString(R.string.onboarding_conversation_close))!!.performClick()
        // Runs the pending main-looper work so the close takes effect before the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(SharedPrefsUtils.skipWalkthrough)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    companion object {
        /**
         * Scripted agent replies, keyed by the event or text the app sends. The welcome holds a
         * greeting and an alerts payload whose subscribed responses choose the next key by
         * permission state. Each later entry's response key leads to the next entry, up to the end
         * of the conversation.
         */
        val AGENT = mapOf(
            "HTV_WELCOME" to """[{"text": {"text": ["Hello!"]}}, {"payload": {"type": "wxalertsobject", "doneButtonText": "Done",
                "noAlertsText": "None", "alerts": [{"type": "weather", "name": "Severe Weather", "checked": true},
                {"type": "precipitation", "name": "Storm approaching"}], "subscribedResponses":
                {"authorized": "SUBSCRIBED", "denied": "DENIED", "notDetermined": "ASK"}, "notSubscribedResponse": "NONE"}}]""",
            "SUBSCRIBED" to """[{"payload": {"type": "questionAnswer", "question": "Where do you get your news?",
                "answers": [{"text": "Right here", "response": "LOCAL"}]}}]""",
            "LOCAL" to """[{"payload": {"type": "emailEntry", "response": "EMAIL_ENTERED"}}]""",
            "EMAIL_ENTERED" to """[{"payload": {"type": "endConversation", "text": "You're all set!"}}]""",
        )
    }
}
