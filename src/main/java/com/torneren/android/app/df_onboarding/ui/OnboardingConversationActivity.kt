/*
 * Runs an onboarding chat screen whose message list comes from a view model built on the app's
 * current chat manager, or on a newly initialized one. Each emitted list is shown in a
 * RecyclerView, which scrolls to the newest bubble after every insertion. EmailEntry and
 * OSLocationPermission messages are never drawn as bubbles: they toggle the email field and
 * keyboard, or start a location permission request. Answers from the adapter and the keyboard go
 * back to the view model along with the current location grants and the stored asked and
 * never-ask-again permission sets. The view model's finish event closes the screen, optionally
 * opening the main activity first.
 */
package com.torneren.android.app.df_onboarding.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.permissions.hasBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.android.kcci.R.id.ad_frag_container
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.df_onboarding.presentation.OnboardingConversationViewModel
import com.torneren.android.app.df_onboarding.presentation.OnboardingConversationViewModelFactory
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class OnboardingConversationActivity : HTVActivity() {
    override val mobileAdhesionAdContainerId: Int = ad_frag_container
    private val permissionsInfoStore: PermissionInfoDataStore by inject()
    /**
     * The adapter is built with the activity, before onCreate assigns the lateinit viewmodel.
     * These callbacks all reach that viewmodel, so none of them may fire before onCreate has run.
     */
    private val adapter = ConversationAdapter(::onAlertsObjectAnswered,  { onCloseClicked() }, ::onQuestionAnswered)

    private lateinit var viewmodel: OnboardingConversationViewModel
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_conversation)

        // A missing intent or missing extra means test mode is off. A missing or blank eventName
        // falls back to "HTV_WELCOME".
        val isInTestMode = intent?.getBooleanExtra("isInTestMode", false) ?: false
        val entryEventUniqueKey = intent?.getStringExtra("eventName")?.takeIf { it.isNotBlank() } ?: "HTV_WELCOME"

        // The factory is used only when this activity has no stored view model yet. After a
        // configuration change the existing view model and its chat manager are returned instead.
        viewmodel = ViewModelProviders.of(this,
            OnboardingConversationViewModelFactory(
                app.currentChatManager ?: app.initializeNewChatManager(), isInTestMode, entryEventUniqueKey)
        ).get(OnboardingConversationViewModel::class.java)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView).apply {
            layoutManager = this@OnboardingConversationActivity.layoutManager
        }
        findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView).addItemDecoration(
            BubbleMessagesPaddingDecoration(this, adapter::getChatMessage)
        )
        findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView).itemAnimator =
            SlideInUpAnimator(OvershootInterpolator(0.7f))
        findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView).adapter = adapter
        // Only insertions trigger the scroll; removals and item changes leave the scroll position
        // alone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToTheEnd()
            }
        })
        // Every new message list is rerendered by processMessages, and the finish event's Boolean
        // decides how the screen closes.
        doOnChange(this, viewmodel.chatMessages, this::processMessages)
        doOnChange(this, viewmodel.finishOnboardingEvent, this::finishOnboarding)
        findViewById<Button>(R.id.onboardingConversation_closeBT).setOnClickListener {
            onCloseClicked()
        }
        findViewById<EditText>(R.id.onboardingConversation_emailEntryET).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val hasFineLocationPermission = hasLocationPermissions(this)
                val hasBackgroundLocationPermission = hasBackgroundLocationPermissions(this)
                val emailAddress = findViewById<EditText>(R.id.onboardingConversation_emailEntryET).text.toString()
                viewmodel.onKeyboardEntrySubmitted(
                    emailAddress,
                    hasFineLocationPermission,
                    hasBackgroundLocationPermission
                )
            }
            // Returning false reports the action as unhandled, so the editor's default handling of
            // it still runs.
            false
        }

    }

    private fun onCloseClicked() {
        viewmodel.onCloseClicked()
    }

    /**
     * The chat manager is released only when the main activity is started. finish(false) runs in
     * both cases.
     */
    private fun finishOnboarding(startMainActivity: Boolean) {
        if (startMainActivity) {
            Navigator.startMainActivity(this)
            app.releaseCurrentChatManager()
        }
        finish(false)
    }

    private fun scrollToTheEnd() {
        // The target is fixed when the call is made, not when the delayed scroll runs. With 5
        // items it is position 4, even if more items arrive within the next second; each of those
        // insertions schedules its own scroll.
        val targetPosition = adapter.itemCount - 1
        findViewById<RecyclerView>(R.id.onboardingConversation_recyclerView)
            .postDelayed({
                layoutManager.scrollToPosition(targetPosition)
                layoutManager.findViewByPosition(targetPosition)?.requestFocus()
            }, 1000)
    }

    /**
     * Example: a list holding only an EmailEntry yields no bubbles, so the loading view stays
     * visible while the email field and keyboard are shown.
     */
    private fun processMessages(chatMessages: List<ChatMessage>) {
        val filteredChatMessages = chatMessages.filter {
            it !is ChatMessage.EmailEntry && it !is ChatMessage.OSLocationPermission
        }
        adapter.setChatMessages(filteredChatMessages)

        val loadingView = findViewById<FrameLayout>(R.id.onboardingConversation_loadingView)
        loadingView.setVisible(filteredChatMessages.isEmpty())

        val emailForEntry = chatMessages.filterIsInstance<ChatMessage.EmailEntry>()
            .firstOrNull()
        if (emailForEntry == null) {
            hideEmailEntryKeyboard()
        }
        else {
            showEmailEntryKeyboard()
        }

        // This check runs on every emission that still holds an OSLocationPermission, so an
        // unchanged list triggers the request again. On Android R and newer, no system dialog is
        // requested here; the base class's finishedLocationPermissionRequest is called directly
        // with code 0.
        if (chatMessages.filterIsInstance<ChatMessage.OSLocationPermission>()
            .firstOrNull() != null
        )  {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                finishedLocationPermissionRequest(0)
            } else {
                requestLocationPermission(47)
            }
        }
    }

    /**
     * The request code is ignored. The current fine and background grants are read again after the
     * request and passed to the view model.
     */
    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        val hasFineLocationPermission = hasLocationPermissions(this)
        val hasBackgroundLocationPermission = hasBackgroundLocationPermissions(this)
        viewmodel.onLocationPermissionRequestFinished(hasFineLocationPermission, hasBackgroundLocationPermission)
    }


    internal fun onAlertsObjectAnswered(alertsObject: ChatMessage.AlertsObject) {
        // Weather alerts depend on the location permission state
        val isWeatherAlerts = alertsObject.type is ChatMessage.AlertsObject.AlertsObjectType.Weather
        if (isWeatherAlerts) {
            // The branch order matters because Q is below R. On Q, both background and fine
            // location must already have been asked. Below Q, fine location alone is enough. On R
            // and newer, the permissions count as asked.
            val hasAskedLocationPermissions = when {
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ->
                    permissionsInfoStore.askedPermissionsSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                            permissionsInfoStore.askedPermissionsSet.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R ->
                    permissionsInfoStore.askedPermissionsSet.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                else -> true
            }
            // A permission counts as requestable as long as it is not in the never-ask-again set.
            // Background location is considered only on Q.
            val tryingToRequestFineLocationPermission = permissionsInfoStore.neverAskAgainPermissionsSet.contains(
                Manifest.permission.ACCESS_FINE_LOCATION).not()
            val tryingToRequestBackgroundLocationPermission = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
                    permissionsInfoStore.neverAskAgainPermissionsSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION).not()

            // Timber.tag applies only to the next log call, so the tag is set again before each
            // one.
            Timber.tag(LOG_TAG)
            Timber.d("askedPermissionsSet: ${permissionsInfoStore.askedPermissionsSet}")
            Timber.tag(LOG_TAG)
            Timber.d("neverAskAgainPermissionsSet: ${permissionsInfoStore.neverAskAgainPermissionsSet}")

            val hasFineLocationPermission = hasLocationPermissions(this)
            val hasBackgroundLocationPermission = hasBackgroundLocationPermissions(this)

            viewmodel.onWxAlertsObjectAnswered(
                alertsObject,
                hasFineLocationPermission,
                tryingToRequestFineLocationPermission,
                hasBackgroundLocationPermission,
                tryingToRequestBackgroundLocationPermission,
                hasAskedLocationPermissions
            )
        }
        else {
            viewmodel.onAlertsObjectAnswered(alertsObject)
        }
    }

    /**
     * The question's answer is forwarded with the current fine location grant and whether fine
     * location has been asked before.
     */
    internal fun onQuestionAnswered(weatherZipCodeQuestion: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) {
        val hasFineLocationPermission = hasLocationPermissions(this)
        val hasAskedFineLocationPermission = permissionsInfoStore.askedPermissionsSet.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        viewmodel.onQuestionAnswered(weatherZipCodeQuestion, answer, hasFineLocationPermission, hasAskedFineLocationPermission)
    }

    /**
     * The field is shown and focused before the keyboard is opened for it.
     */
    private fun showEmailEntryKeyboard() {
        val emailET = findViewById<EditText>(R.id.onboardingConversation_emailEntryET)
        emailET.visibility = View.VISIBLE
        emailET.requestFocus()
        ViewUtils.showKeyboard(this, emailET)
        // Waits 500 ms so the keyboard can resize the layout, then calls scrollToTheEnd, which
        // delays another 1000 ms, about 1.5 s in all.
        launch(Dispatchers.Main) {
            delay(500)
            scrollToTheEnd()
        }
    }
    private fun hideEmailEntryKeyboard() {
        val emailET = findViewById<EditText>(R.id.onboardingConversation_emailEntryET)
        // The keyboard is hidden while the field is still attached and visible, and only then is
        // the field removed from the layout.
        ViewUtils.hideKeyboard(emailET)
        emailET.visibility = View.GONE
    }
}
