package com.torneren.android.app.df_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.AndroidDispatchers
import kotlinx.coroutines.launch

/**
 * The Dialogflow test screen: runs the chat's steps by hand and shows the library's log.
 */
class DialogFlowTestViewModel(private val chatManager: ChatManager) : HTVViewModel(AndroidDispatchers) {
    private val mutableLogMessages = MutableLiveData<List<String>>(emptyList())
    val logMessages: LiveData<List<String>>
        get() = mutableLogMessages

    private val logs = chatManager.getDebugLogs()

    init {
        launch {
            for (message in logs) mutableLogMessages.value = mutableLogMessages.value.orEmpty() + message
        }
    }

    fun startSession() {
        launch { chatManager.startChat() }
    }

    fun sendWelcomeEvent() {
        launch { chatManager.sendEvent("HTV_WELCOME") }
    }

    /**
     * Shows a few messages as the user's, to check the chat's bubbles.
     */
    fun showHardcodedDummySentMessages() {
        launch {
            chatManager.displayMessages(listOf("Hi!", "I'd like weather alerts.", "Thanks!").map { ChatMessage.Text(0, false, it) })
        }
    }

    override fun onCleared() {
        logs.cancel()
        super.onCleared()
    }
}
