/*
 * Tests the onboarding view model against an in-memory session manager that records every text
 * sent and answers with an error while failing is set. The first test maps the alerts choice and
 * the location permission state to the response key that gets sent. The second shows that a
 * question whose answer fails to send is flagged with an error. ChatManager is given typingMillis
 * 0, and the main looper is idled after each call so the view model's coroutine work runs before
 * the assertions.
 */
package com.torneren.android.app.df_onboarding

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.df_onboarding.presentation.ChatManager
import com.torneren.android.app.df_onboarding.presentation.ChatMessage.AlertsObject
import com.torneren.android.app.df_onboarding.presentation.ChatMessage.QuestionAnswer
import com.torneren.android.app.df_onboarding.presentation.OnboardingConversationViewModel
import com.torneren.android.app.df_onboarding.presentation.ResponseForPermissionStates
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingConversationViewModelTest {
    /**
     * Every text passed to sendText, in order.
     */
    private val sent = mutableListOf<String>()
    /**
     * Read by sendText on each call, so setting it mid-test affects only later sends.
     */
    private var failing = false

    /**
     * Only sendText, destroy and the debug channel are usable here. Session setup and custom
     * events throw, so the tests must not reach them.
     */
    private val sessionManager = object : DialogFlowSessionManager {
        override fun getDebugLogsChannel() = Channel<String>()
        override suspend fun initializeSession() = throw UnsupportedOperationException()
        override suspend fun fireCustomEvent(eventName: String) = throw UnsupportedOperationException()
        override suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse> {
            sent += text
            // On success the response has no messages, so the agent adds nothing to the chat.
            return if (failing) Either.Left(IllegalStateException("offline")) else Either.Right(DetectIntentResponse(emptyList()))
        }
        override fun destroy() = Unit
    }

    /**
     * One Severe Weather checkbox and a None box, with checked deciding which one is ticked. The
     * response names are all distinct, so the sent text shows which branch was taken.
     */
    private fun alerts(checked: Boolean) = AlertsObject(
        1, true, AlertsObject.AlertsObjectType.Weather, "Done",
        listOf(AlertsObject.AlertCheckboxState(AlertsStandardItem("weather", "Severe Weather"), "Severe Weather", checked, checked),
            AlertsObject.NoAlertsCheckboxState("None", !checked)),
        ResponseForPermissionStates("AUTHORIZED", "DENIED", "NOT_DETERMINED"), "NOT_SUBSCRIBED",
    )

    @Test
    fun theWeatherAlertsAnswerDependsOnTheChoiceAndTheLocationPermission() {
        val viewModel = OnboardingConversationViewModel(ChatManager(sessionManager, typingMillis = 0), true, "HTV_WELCOME")
        fun answer(checked: Boolean, granted: Boolean, canAsk: Boolean, asked: Boolean): String {
            // granted fills both the third and the fifth parameters, and false fills the fourth.
            viewModel.onWxAlertsObjectAnswered(alerts(checked), granted, canAsk, granted, false, asked)
            ShadowLooper.idleMainLooper()
            return sent.last()
        }

        // With nothing checked, the not-subscribed response is sent even though location is
        // granted.
        assertEquals("NOT_SUBSCRIBED", answer(checked = false, granted = true, canAsk = true, asked = true))
        // Not granted but still askable gives NOT_DETERMINED.
        assertEquals("NOT_DETERMINED", answer(checked = true, granted = false, canAsk = true, asked = true))
        // Not askable and never asked also gives NOT_DETERMINED.
        assertEquals("NOT_DETERMINED", answer(checked = true, granted = false, canAsk = false, asked = false))
        // Not askable after having been asked counts as DENIED.
        assertEquals("DENIED", answer(checked = true, granted = false, canAsk = false, asked = true))
    }

    @Test
    fun aQuestionWhoseAnswerFailsToSendIsMarkedWithTheError() {
        val chatManager = ChatManager(sessionManager, typingMillis = 0)
        val viewModel = OnboardingConversationViewModel(chatManager, true, "HTV_WELCOME")
        val answer = QuestionAnswer.Answer("Right here", ResponseForPermissionStates("AUTHORIZED", "DENIED", "NOT_DETERMINED"))
        // Puts the question into the chat through the view model's own scope; idling the looper
        // runs it.
        viewModel.launch { chatManager.displayMessages(listOf(QuestionAnswer(0, true, "Where are you?", listOf(answer)))) }
        ShadowLooper.idleMainLooper()
        // Read again on each call, since the list holds the question as it was last emitted.
        fun question() = viewModel.chatMessages.value!!.filterIsInstance<QuestionAnswer>().single()

        failing = true
        // Sends the answer's first response name, AUTHORIZED, because location is granted.
        viewModel.onQuestionAnswered(question(), answer, hasLocationPermissions = true, wasEverAskedLocationPermission = true)
        ShadowLooper.idleMainLooper()
        // Only the one send happened, and it failed.
        assertEquals(listOf("AUTHORIZED"), sent)
        assertTrue(question().hasError)
    }
}
