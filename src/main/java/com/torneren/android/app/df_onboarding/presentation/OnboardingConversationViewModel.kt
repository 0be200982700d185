/*
 * Runs an onboarding chat. On creation it starts the conversation and sends an opening event. Each
 * user answer (alert checkboxes, a question choice, a typed email or an OS location permission
 * result) becomes a reply sent through ChatManager, while different text is shown in the chat as
 * the user's own message. A failed send puts the answered message back with hasError set.
 * Weather-alert choices are kept in weatherAlertsStates and only turned into subscriptions once
 * both foreground and background location permission are granted, whether at answer time, after
 * the permission request or after a valid email.
 */
package com.torneren.android.app.df_onboarding.presentation

import androidx.lifecycle.LiveData

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.Either.Left
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.df_onboarding.presentation.ChatMessage.AlertsObject
import com.torneren.android.app.df_onboarding.presentation.ChatMessage.AlertsObject.CheckboxState
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.HTVBackgroundLocationWorker
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.WeatherAlertsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.LocationDisclaimerManager

import kotlinx.coroutines.launch

/**
 * When isInTestMode is true, the chat is not started and the finish event carries false.
 */
class OnboardingConversationViewModel(
    private val chatManager: ChatManager,
    private val isInTestMode: Boolean,
    private val firstEventToSend: String
) : HTVViewModel(AndroidDispatchers) {

    private val app: Application
        get() = Application.INSTANCE

    val finishOnboardingEvent = SingleLiveEvent<Boolean>()

    /**
     * Stays empty until onWxAlertsObjectAnswered runs, so permission callbacks that arrive earlier
     * subscribe to nothing.
     */
    private var weatherAlertsStates: List<ChatMessage.AlertsObject.AlertCheckboxState> = listOf()

    init {
        if (!isInTestMode) {
            // startChat and sendEvent run in one coroutine, so the opening event is sent only
            // after startChat returns.
            launch {
                chatManager.startChat()
                chatManager.sendEvent(firstEventToSend)
            }
        }
    }

    val chatMessages: LiveData<List<ChatMessage>> get() = chatManager.displayedMessages

    fun onCloseClicked() {
        onUserCompletedOnboarding()
    }

    private fun onUserCompletedOnboarding() {
        SharedPrefsUtils.skipWalkthrough = true
        // skipWalkthrough is set in both modes, while the emitted value is false in test mode and
        // true otherwise.
        finishOnboardingEvent.value = !isInTestMode
    }

    fun onAlertsObjectAnswered(alertsObject: ChatMessage.AlertsObject) {
        // Only AlertCheckboxState entries are stored and decide the reply, while
        // answerAlertsObject builds the displayed text from every checked CheckboxState.
        val selectedAlerts = alertsObject.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()
        updateAlertStatesOnBrazeAndLocalStorage(selectedAlerts)

        val atLeastOneAlertSelected = selectedAlerts.any { it.isChecked }
        // For example, two alerts with one checked send the authorized response, and none checked
        // or an empty list sends didNotSubscribeResponse.
        val responseToSend = if (atLeastOneAlertSelected)
            alertsObject.didSubscribeResponseSet.authorized
        else
            alertsObject.didNotSubscribeResponse

        answerAlertsObject(alertsObject, responseToSend)
    }

    fun onWxAlertsObjectAnswered(
        alertsObject: ChatMessage.AlertsObject,
        hasLocationPermission: Boolean,
        canStillAskLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean,
        canStillAskBackgroundLocationPermission: Boolean,
        wasEverAskedLocationPermission: Boolean
    ) {
        val selectedAlerts = alertsObject.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()
        // Overwritten on every answer and read later by subscribeToWeatherAlerts.
        weatherAlertsStates = selectedAlerts

        val foregroundAndBackgroundLocationPermissionGranted = hasLocationPermission && hasBackgroundLocationPermission
        if (foregroundAndBackgroundLocationPermissionGranted) {
            // Runs in its own coroutine, alongside the answer sent below.
            launch { subscribeToWeatherAlerts() }
        }

        val atLeastOneAlertSelected = selectedAlerts.any { it.isChecked }
        // Permissions can still be requested, so the final answer is not known yet
        val isResponseNotDetermined = (!hasLocationPermission && canStillAskLocationPermission) ||
            (!hasBackgroundLocationPermission && canStillAskBackgroundLocationPermission) ||
            (!wasEverAskedLocationPermission)

        // Branch order matters: no checked alert wins over any permission state. For example,
        // alerts checked with foreground granted, background missing and still askable gives
        // notDetermined, while the same case with nothing askable and an earlier request gives
        // denied.
        val responseToSend = when {
            !atLeastOneAlertSelected -> alertsObject.didNotSubscribeResponse
            foregroundAndBackgroundLocationPermissionGranted -> alertsObject.didSubscribeResponseSet.authorized
            isResponseNotDetermined -> alertsObject.didSubscribeResponseSet.notDetermined
            else -> alertsObject.didSubscribeResponseSet.denied
        }

        answerAlertsObject(alertsObject, responseToSend)
    }

    private fun answerAlertsObject(alertsObject: AlertsObject, textToSend: String) {
        launch {
            val selectedAlerts = getCheckedAlertsNames(alertsObject.checkboxStates)
            // Clears a previous error flag before resending, so a retry does not show the error
            // while the send is in flight.
            chatManager.replaceMessage(alertsObject.id, alertsObject.copy(hasError = false))
            // The chat shows the checked alert names as the user's message, while the chosen
            // response text is what actually gets sent.
            val detectIntentResponse = sendTextToDialogFlowButDisplayAnother(textToSend, selectedAlerts)
            val hasError = detectIntentResponse is Left
            if (hasError) {
                chatManager.replaceMessage(alertsObject.id, alertsObject.copy(hasError = true))
            }
        }
    }

    fun onQuestionAnswered(
        questionAnswer: ChatMessage.QuestionAnswer,
        answer: ChatMessage.QuestionAnswer.Answer,
        hasLocationPermissions: Boolean,
        wasEverAskedLocationPermission: Boolean
    ) {
        launch {
            chatManager.replaceMessage(questionAnswer.id, questionAnswer.copy(hasError = false))

            // A granted permission wins; otherwise whether the user was ever asked separates
            // denied from notDetermined.
            val responseToSend = when {
                hasLocationPermissions -> answer.responseSet.authorized
                wasEverAskedLocationPermission -> answer.responseSet.denied
                else -> answer.responseSet.notDetermined
            }

            val detectIntentResponse = sendTextToDialogFlowButDisplayAnother(responseToSend, answer.text)
            if (detectIntentResponse is Left) {
                // On failure the message is put back marked with the error, as the alerts path does.
                chatManager.replaceMessage(questionAnswer.id, questionAnswer.copy(hasError = true))
            }
        }
    }

    fun onKeyboardEntrySubmitted(
        text: String,
        hasLocationPermissions: Boolean,
        hasBackgroundLocationPermission: Boolean
    ) {
        println("$LOG_TAG D: onKeyboardEntrySubmitted: $text")
        // Returns without effect when no messages are shown or none is an EmailEntry; only the
        // first EmailEntry is used.
        val emailEntry = chatMessages.value?.filterIsInstance<ChatMessage.EmailEntry>()?.firstOrNull() ?: return

        launch {
            chatManager.eraseMessage(emailEntry)
            // grantedResponse is sent and the typed text displayed whether or not the email is
            // valid, and the send result is ignored.
            sendTextToDialogFlowButDisplayAnother(emailEntry.grantedResponse, text)

            // Only a valid email goes on to set the user email, send the subscription group event,
            // change the user and reapply the attributes, in that order.
            val enteredAnValidEmail = DataUtils.isEmailValid(text)
            if (enteredAnValidEmail) {
                println("$LOG_TAG D: $text is a valid email")
                HTVEventTrackingUtils.setUserEmail(text)
                HTVEventTrackingUtils.sendAddedToSubscriptionGroupEvent(app.appConfig?.dialogflow_subscription_group_id)
                HTVEventTrackingUtils.changeUser(text)
                setAttributesAgain(hasLocationPermissions, hasBackgroundLocationPermission)
            }
        }
    }

    /**
     * Called after changeUser, so push alert attributes are set again for the new user.
     */
    private suspend fun setAttributesAgain(
        hasLocationPermissions: Boolean,
        hasBackgroundLocationPermission: Boolean
    ) {
        UserPushSubscriptions.getInstance().setPushAlertsAttributesAgain()

        val foregroundAndBackgroundLocationPermissionGranted = hasLocationPermissions && hasBackgroundLocationPermission
        if (foregroundAndBackgroundLocationPermissionGranted) {
            // Launched rather than awaited, so setAttributesAgain returns before the subscriptions
            // are made.
            launch { subscribeToWeatherAlerts() }
        }
    }

    fun onLocationPermissionRequestFinished(hasLocationPermissions: Boolean, hasBackgroundLocationPermission: Boolean) {
        // Returns without effect unless an OSLocationPermission message is shown; only the first
        // one is handled.
        val locationPermissionMessage = chatMessages.value?.filterIsInstance<ChatMessage.OSLocationPermission>()?.firstOrNull() ?: return
        if (hasLocationPermissions) {
            // Falls back to -1 when the app config or its disclaimer version is missing.
            LocationDisclaimerManager.onUserAcceptedLocationDisclaimer(app.appConfig?.location_disclaimer_version ?: -1)
            ActiveZipTracker.updateCurrentUserLocation()
        }
        launch {
            chatManager.eraseMessage(locationPermissionMessage)
            // Foreground permission alone still records the disclaimer and updates location above,
            // but here it sends deniedResponse.
            if (hasLocationPermissions && hasBackgroundLocationPermission) {
                chatManager.sendText(locationPermissionMessage.grantedResponse, false)

                // Runs after the granted response is sent, in the same coroutine.
                subscribeToWeatherAlerts()
            } else {
                chatManager.sendText(locationPermissionMessage.deniedResponse, false)
            }
        }
    }

    private suspend fun subscribeToWeatherAlerts() {
        if (weatherAlertsStates.isEmpty()) return

        val selectedWeatherAlertsStates: List<ChatMessage.AlertsObject.AlertCheckboxState> = weatherAlertsStates.filter { it.isChecked }
        // Unchecked alerts are skipped, not switched off.
        selectedWeatherAlertsStates.forEach { subscribe(it) }

        // Runs after all checked alerts are subscribed, and is reached even when none were
        // checked.
        HTVEventTrackingUtils.updateBrazeCurrentZip()
        HTVBackgroundLocationWorker.scheduleJobs()
    }

    private suspend fun sendTextToDialogFlowButDisplayAnother(textToSend: String, textToDisplayAsSent: String): Either<Throwable, DetectIntentResponse> {
        // The display text is added locally as a Text with id 0 before the real text is sent, and
        // the send result is returned so callers can detect a Left.
        chatManager.displayMessages(listOf(ChatMessage.Text(0, false, textToDisplayAsSent)))
        return chatManager.sendText(textToSend, false)
    }

    private fun updateAlertStatesOnBrazeAndLocalStorage(alerts: List<AlertsObject.AlertCheckboxState>) {
        // If two states share the same alert key, the later one wins in the map.
        val stateMap = alerts.associate { alert -> alert.alert to alert.isChecked }
        UserPushSubscriptions.getInstance().updateAlertSubscriptions(stateMap)
    }

    private suspend fun subscribe(alert: ChatMessage.AlertsObject.AlertCheckboxState) {
        // Types other than these three are ignored.
        when (alert.alert.type) {
            "precipitation" -> WeatherAlertsUtils.toggleStormApproachingAlerts(true, false, false)
            "lightning" -> WeatherAlertsUtils.toggleLightningNearbyAlerts(true, false, false)
            "weather" -> WeatherAlertsUtils.toggleSevereWeatherAlerts(true, false)
        }
    }

    /**
     * For example, "Rain" checked, "Wind" unchecked and "Hail" checked give "Rain\nHail".
     */
    private fun getCheckedAlertsNames(alertCheckboxStates: List<CheckboxState>): String {
        return alertCheckboxStates
            .filter { it.isChecked }
            .joinToString(separator = "\n") { it.text }
    }

}
