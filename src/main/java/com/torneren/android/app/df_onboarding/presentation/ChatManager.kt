/*
 * Keeps the ordered list of chat messages and publishes a copy of it on the main thread after
 * every change. Each new message gets the next id from a counter. The agent's replies are
 * converted from library message data into chat messages. Each reply first appears as a typing
 * placeholder, which is swapped for the real message after the delay. Adding messages marks every
 * earlier question and alerts list as answered, so only the newest stays open. All changes go
 * through update on Dispatchers.Main, which keeps the list and counter on one thread.
 */
package com.torneren.android.app.df_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.data.model.AnswerData
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.data.model.ResponseSetData
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The onboarding chat: talks to the agent through [sessionManager] and keeps the messages shown,
 * each reply of the agent after a moment of typing.
 */
class ChatManager(private val sessionManager: DialogFlowSessionManager, private val typingMillis: Long = 700) {
    /**
     * The backing list is changed only inside update; observers receive snapshots of it, never the
     * list itself.
     */
    private val messages = mutableListOf<ChatMessage>()
    /**
     * The last id handed out. Ids start at 1, grow by one per added message, and are not reused,
     * even after eraseMessage.
     */
    private var lastId = 0L
    private val mutableDisplayedMessages = MutableLiveData<List<ChatMessage>>(emptyList())

    val displayedMessages: LiveData<List<ChatMessage>>
        get() = mutableDisplayedMessages

    /**
     * The library's debug log; each call opens a new subscription, which the caller cancels.
     */
    fun getDebugLogs(): ReceiveChannel<String> = sessionManager.getDebugLogsChannel()

    /**
     * Starts the agent session; no chat message is added for it.
     */
    suspend fun startChat(): Either<Throwable, DialogFlowSessionInfo> = sessionManager.initializeSession()

    /**
     * The agent's replies to event name are shown. A failed response shows nothing and is returned
     * as it came.
     */
    suspend fun sendEvent(name: String): Either<Throwable, DetectIntentResponse> =
        showReplies(sessionManager.fireCustomEvent(name))

    /**
     * Sends [text] to the agent, shown as the user's message when [display].
     */
    suspend fun sendText(text: String, display: Boolean): Either<Throwable, DetectIntentResponse> {
        // The user's message goes in before the request, so it appears above the replies. Its
        // placeholder id 0 is replaced by displayMessages.
        if (display) displayMessages(listOf(ChatMessage.Text(0, false, text)))
        return showReplies(sessionManager.sendText(text))
    }

    /**
     * Adds [newMessages] at the end; the questions shown before are then answered.
     */
    suspend fun displayMessages(newMessages: List<ChatMessage>) = update {
        // Earlier questions close as soon as anything is added, including a typing placeholder or
        // the user's own text.
        messages.replaceAll {
            when (it) {
                is ChatMessage.AlertsObject -> it.copy(answered = true)
                is ChatMessage.QuestionAnswer -> it.copy(answered = true)
                else -> it
            }
        }
        // Pre-increment: with lastId 4 and two new messages, they get ids 5 and 6, and lastId ends
        // at 6.
        newMessages.forEach { messages += it.withId(++lastId) }
    }

    suspend fun replaceMessage(id: Long, message: ChatMessage) = update {
        // An unknown id, such as one already erased, leaves the list unchanged but still
        // republishes it.
        val index = messages.indexOfFirst { it.id == id }
        // The replacement keeps the old id and position, whatever id it carried.
        if (index >= 0) messages[index] = message.withId(id)
    }

    /**
     * Matches by id only; since shown ids start at 1, a message still carrying id 0 removes
     * nothing.
     */
    suspend fun eraseMessage(message: ChatMessage) = update { messages.removeAll { it.id == message.id } }

    fun release() = sessionManager.destroy()

    /**
     * LiveData.value may only be set on the main thread. Running the change there too means
     * changes from different coroutines never run at the same time.
     */
    private suspend fun update(change: () -> Unit) = withContext(Dispatchers.Main) {
        change()
        // Publishes a copy, so later changes to messages don't alter a list already delivered.
        mutableDisplayedMessages.value = messages.toList()
    }

    private suspend fun showReplies(response: Either<Throwable, DetectIntentResponse>): Either<Throwable, DetectIntentResponse> {
        if (response is Either.Right) {
            // Replies with no chat form map to null and are skipped. The rest are shown one after
            // another, each after its own delay, so three replies take about 3 × 700 ms = 2.1 s by
            // default.
            for (message in response.right.messages.mapNotNull(::toChatMessage)) {
                displayMessages(listOf(ChatMessage.TypingSimulation(0)))
                // displayMessages just gave the placeholder the newest id, so lastId is its id as
                // long as nothing else adds a message in between.
                val typingId = lastId
                delay(typingMillis)
                replaceMessage(typingId, message)
            }
        }
        return response
    }

    /**
     * Each subclass copies itself, because data-class copy is per class. The when must name every
     * ChatMessage subclass to compile.
     */
    private fun ChatMessage.withId(id: Long): ChatMessage = when (this) {
        is ChatMessage.TypingSimulation -> copy(id = id)
        is ChatMessage.Text -> copy(id = id)
        is ChatMessage.AlertsObject -> copy(id = id)
        is ChatMessage.QuestionAnswer -> copy(id = id)
        is ChatMessage.EndConversation -> copy(id = id)
        is ChatMessage.EmailEntry -> copy(id = id)
        is ChatMessage.OSLocationPermission -> copy(id = id)
    }

    /**
     * Lines of a text reply are joined with newlines, so ["Hi", "There"] becomes "Hi\nThere".
     * Missing texts and responses become empty strings, and location questions become plain
     * questions.
     */
    private fun toChatMessage(message: MessageData): ChatMessage? = when (message) {
        is MessageData.Text -> ChatMessage.Text(0, true, message.text.orEmpty().joinToString("\n"))
        is MessageData.HtmlText -> ChatMessage.Text(0, true, message.html)
        is MessageData.AlertsObject -> alertsObject(ChatMessage.AlertsObject.AlertsObjectType.Standard, message.alerts,
            message.noAlertsText, message.doneButtonText, message.subscribedResponses, message.notSubscribedResponse)
        is MessageData.WxAlertsObject -> alertsObject(ChatMessage.AlertsObject.AlertsObjectType.Weather, message.alerts,
            message.noAlertsText, message.doneButtonText, message.subscribedResponses, message.notSubscribedResponse)
        is MessageData.QuestionAnswer -> ChatMessage.QuestionAnswer(0, true, message.question, answers(message.answers))
        is MessageData.LocationQuestionAnswer -> ChatMessage.QuestionAnswer(0, true, message.question, answers(message.answers))
        is MessageData.EndConversation -> ChatMessage.EndConversation(0, true, message.text)
        is MessageData.EmailEntry -> ChatMessage.EmailEntry(0, true, message.response.orEmpty())
        is MessageData.OSLocationPermission ->
            ChatMessage.OSLocationPermission(0, true, message.grantedResponse.orEmpty(), message.deniedResponse.orEmpty())
    }

    private fun alertsObject(
        type: ChatMessage.AlertsObject.AlertsObjectType,
        alerts: List<com.elnefen.dialogflow.data.model.AlertOptionData>?,
        noAlertsText: String?,
        doneButtonText: String?,
        subscribedResponses: ResponseSetData?,
        notSubscribedResponse: String?,
    ): ChatMessage.AlertsObject {
        // Each alert starts both checked and shouldStartChecked from the agent's checked flag; a
        // missing flag counts as unchecked.
        val alertStates = alerts.orEmpty().map {
            val checked = it.checked == true
            ChatMessage.AlertsObject.AlertCheckboxState(AlertsStandardItem(it.type, it.name), it.name.orEmpty(), checked, checked)
        }
        // The no-alerts box is added last and starts checked only when no alert is; two unchecked
        // alerts leave it checked.
        val noAlerts = ChatMessage.AlertsObject.NoAlertsCheckboxState(noAlertsText.orEmpty(), alertStates.none { it.isChecked })
        return ChatMessage.AlertsObject(0, true, type, doneButtonText.orEmpty(), alertStates + noAlerts,
            responseSet(subscribedResponses), notSubscribedResponse.orEmpty())
    }

    /**
     * An answer with one [AnswerData.response] gets it for every permission state.
     */
    private fun answers(answers: List<AnswerData>?) = answers.orEmpty().map {
        // When responses is null, the single response is used, or an empty string if that is null
        // too.
        val set = it.responses?.let(::responseSet)
            ?: ResponseForPermissionStates(it.response.orEmpty(), it.response.orEmpty(), it.response.orEmpty())
        ChatMessage.QuestionAnswer.Answer(it.text.orEmpty(), set)
    }

    /**
     * A missing set, or a missing field in it, becomes an empty response string.
     */
    private fun responseSet(data: ResponseSetData?) =
        ResponseForPermissionStates(data?.authorized.orEmpty(), data?.denied.orEmpty(), data?.notDetermined.orEmpty())
}
