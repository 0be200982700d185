/*
 * Factories that hand the chat manager and settings to the two chat view models. Each ignores the
 * requested class and builds its own view model, cast unchecked to the asked type.
 */
package com.torneren.android.app.df_onboarding.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class OnboardingConversationViewModelFactory(
    private val chatManager: ChatManager,
    private val isInTestMode: Boolean,
    private val firstEventToSend: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OnboardingConversationViewModel(chatManager, isInTestMode, firstEventToSend) as T
}

@Suppress("UNCHECKED_CAST")
class DialogFlowTestViewModelFactory(private val chatManager: ChatManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DialogFlowTestViewModel(chatManager) as T
}
