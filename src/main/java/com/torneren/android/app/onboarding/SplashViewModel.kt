/*
 * Drives the app's launch flow by showing a splash state, then choosing where the user goes next.
 * After a timed wait it reads the stored walkthrough flag and the remote config. It then fires a
 * one-shot event to open either the main feed or the conversation onboarding, or posts an
 * OnBoarding state holding a list of tutorial pages. Event bus page commands move through those
 * pages, and moving past the last page opens the main feed. The bus registration made in init is
 * undone in onCleared.
 */
package com.torneren.android.app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.support.events.Onboarding
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.SingleLiveEvent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class SplashViewModel : HTVViewModel(AndroidDispatchers) {
  private val app get() = Application.INSTANCE
  private val mutableScreenState = MutableLiveData<State>()
  val screenState: LiveData<State> = mutableScreenState

  val launchOnboardingConversationEvent = SingleLiveEvent<Unit>()
  val launchActivityEvent = SingleLiveEvent<Unit>()
  init {
    showSplash()
    registerToEventBus(this)
  }

  sealed class State {
    object Splash: State()
    data class OnBoarding(val children: List<TutorialScreenType>, val currentIndex: Int): State()
  }


  override fun onCleared() {
    unregisterFromEventBus(this)
    super.onCleared()
  }

  private fun showSplash(): Job = launch(dispatchers.ui) {
    mutableScreenState.value = State.Splash
    // The total wait is 2500 + 500 = 3000 ms, so a chat started here gets a 500 ms head start
    // before navigation.
    delay(2500)
    val skipWalkthrough = SharedPrefsUtils.skipWalkthrough
    // A missing appConfig or a null flag both count as disabled.
    val isDialogFlowOnboardingEnabled = app.appConfig?.dialogflow_onboarding_enabled == true
    if(!skipWalkthrough && isDialogFlowOnboardingEnabled) {
      initializeChatManagerPrematurely()
    }
    delay(500)
    onSplashTimeFinished(skipWalkthrough, isDialogFlowOnboardingEnabled)
  }

  // Starts the chat in a scope that outlives this view model, so it keeps running after the splash is gone
  private fun initializeChatManagerPrematurely() {
    @OptIn(DelicateCoroutinesApi::class)
    GlobalScope.launch(dispatchers.ui) {
      app.initializeNewChatManager().startChat()
    }
  }

  private fun onSplashTimeFinished(skipWalkthrough: Boolean, isDialogFlowOnboardingEnabled: Boolean) {
    // Branch order matters, because a stored skip flag wins over the config. The location page is
    // added only when permission is missing, for example giving [Location, Hamburger] at index 0.
    when {
      skipWalkthrough -> showMainFeedScreen()
      isDialogFlowOnboardingEnabled -> showNewOnboardingScreen()
      app.hasLocationPermissions() -> {
        mutableScreenState.postValue(State.OnBoarding(listOf(TutorialScreenType.Hamburger), 0))
      }
      else -> {
        mutableScreenState.postValue(State.OnBoarding(listOf(
          TutorialScreenType.Location, TutorialScreenType.Hamburger), 0))
      }
    }
  }

  @Subscribe
  fun onGoToNextPageCommand(event: Onboarding.GoToNextPageCommand) {
    // A null state, or a state that is still Splash, skips straight to the main feed.
    mutableScreenState.value?.let { state ->
      if (state is State.OnBoarding) {
        showNextPage(state)
      } else {
        showMainFeedScreen()
      }
    } ?: run {
      showMainFeedScreen()
    }
  }

  private fun showNextPage(state: State.OnBoarding) {
    // With two pages (lastIndex 1), index 0 moves to 1, and a command arriving at index 1
    // completes onboarding.
    if (state.currentIndex == state.children.lastIndex) {
      onUserCompletedOnboarding()
    } else {
      val updateState = state.copy(currentIndex = state.currentIndex+1)
      mutableScreenState.postValue(updateState)
    }
  }

  private fun onUserCompletedOnboarding() {
    // Once stored, later launches take the skipWalkthrough branch straight to the main feed.
    SharedPrefsUtils.skipWalkthrough = true
    showMainFeedScreen()
  }

  private fun showNewOnboardingScreen() {
    launchOnboardingConversationEvent.postValue(Unit)
  }

  private fun showMainFeedScreen() {
    launchActivityEvent.postValue(Unit)
  }
}
