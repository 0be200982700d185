package com.torneren.android.app.df_onboarding.presentation

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem

/**
 * A message of the onboarding chat, received from the agent or sent by the user. [id] is the
 * message's place in the chat, given by the [ChatManager].
 */
sealed class ChatMessage {
    abstract val id: Long
    abstract val isReceived: Boolean

    /**
     * The agent is typing.
     */
    data class TypingSimulation(override val id: Long, override val isReceived: Boolean = true) : ChatMessage()

    data class Text(override val id: Long, override val isReceived: Boolean, val text: String?) : ChatMessage()

    /**
     * Alerts to check and a Done button; after an answer it takes no input, unless the answer
     * failed ([hasError]).
     */
    data class AlertsObject(
        override val id: Long,
        override val isReceived: Boolean,
        val type: AlertsObjectType,
        val doneButtonText: String,
        val checkboxStates: List<CheckboxState>,
        val didSubscribeResponseSet: ResponseForPermissionStates,
        val didNotSubscribeResponse: String,
        val hasError: Boolean = false,
        val answered: Boolean = false,
    ) : ChatMessage() {
        val shouldAllowInteraction: Boolean
            get() = !answered || hasError

        sealed class AlertsObjectType {
            object Standard : AlertsObjectType()
            object Weather : AlertsObjectType()
        }

        abstract class CheckboxState(val text: String, var isChecked: Boolean) {
            var isGreyedOut = false
        }

        class AlertCheckboxState(val alert: AlertsStandardItem, text: String, isChecked: Boolean, val shouldStartChecked: Boolean) :
            CheckboxState(text, isChecked)

        /**
         * "No alerts": checked exactly when no alert is.
         */
        class NoAlertsCheckboxState(text: String, isChecked: Boolean) : CheckboxState(text, isChecked)
    }

    data class QuestionAnswer(
        override val id: Long,
        override val isReceived: Boolean,
        val text: String?,
        val answers: List<Answer>,
        val hasError: Boolean = false,
        val answered: Boolean = false,
    ) : ChatMessage() {
        val shouldAllowInteraction: Boolean
            get() = !answered || hasError

        data class Answer(val text: String, val responseSet: ResponseForPermissionStates)
    }

    data class EndConversation(override val id: Long, override val isReceived: Boolean, val text: String?) : ChatMessage()

    /**
     * Asks for the user's e-mail; [grantedResponse] goes to the agent once it is entered.
     */
    data class EmailEntry(override val id: Long, override val isReceived: Boolean, val grantedResponse: String) : ChatMessage()

    /**
     * Asks the OS for location; the response for the answer goes to the agent.
     */
    data class OSLocationPermission(
        override val id: Long,
        override val isReceived: Boolean,
        val grantedResponse: String,
        val deniedResponse: String,
    ) : ChatMessage()
}
