package com.torneren.android.app.onboarding

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.support.events.Onboarding
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import com.torneren.android.app.utils.location.LocationDisclaimerManager

import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Onboarding screen prompting the user to enable location tracking
 */
class OnboardingLocationFragment : Fragment() {
    /**
     * Guards unregistering, so stopListening can run more than once without unregistering twice.
     */
    private var isListeningEventBus = false
    var needBackgroundLocationPermission = false
    /**
     * This is used to determine the state of the user's permissions _before_ the prompt shows up
     * in order to infer if the user checked the "never ask me again" box.
     */
    private var shouldShowRationale_beforePrompt = false
    /**
     * Passed unchanged to requestLocationPermission.
     */
    var requestReason = 47
    /**
     * Stays -1 when the app config has no disclaimer version. That value is still recorded on
     * acceptance.
     */
    private var disclaimerVersion = -1
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    /**
     * With retainInstance this does not run on rotation, so a pending permission subscription
     * outlives the recreated view.
     */
    override fun onDestroy() {
        stopListening()
        super.onDestroy()
    }

    private fun stopListening() {
        if (isListeningEventBus) {
            unregisterFromEventBus(this)
            isListeningEventBus = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_walkthrough_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity as HTVActivity
        var disclaimer = Application.INSTANCE.appConfig?.location_disclaimer
            ?: getString(R.string.walkthrough_location_text2)
        // Above P (Android 10+), background location is a separate permission, so the extra
        // sentence is appended.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            disclaimer += " Some features may not work as expected if location access is not allowed all the time."
        }



        disclaimerVersion = Application.INSTANCE.appConfig?.location_disclaimer_version ?: -1

        val disclaimerTV = requireView().findViewById<TextView>(R.id.onboardingLocationDisclaimerTV)
        setStringWithHrefs(activity, disclaimer, disclaimerTV, false)


        requireView().findViewById<Button>(R.id.onboardingLocationEnableBt).setOnClickListener {
            // Skips the prompt when foreground and background access are already held. Foreground
            // access alone is enough unless needBackgroundLocationPermission is set.
            if (hasLocationAndBackgroundLocationPermissions(it.context)) {
                // already have necessary permission(s) - skip to the next onboarding screen
                callNextScreen()
            } else if (hasLocationPermissions(it.context) && !needBackgroundLocationPermission) {
                // already have necessary permission(s) - skip to the next onboarding screen
                callNextScreen()
            } else {
                askForLocationPermission()
            }
        }

        requireView().findViewById<Button>(R.id.onboardingLocationLaterBt).also {
            it.text = ViewUtils.getUnderlinedSpannable(getString(R.string.walkthrough_button_later))
        }.setOnClickListener {
                firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserBypassedLocationServicesOnboarding())
                // "Later" still records the disclaimer as accepted, through callNextScreen, but
                // reports RESULT_CANCELED.
                callNextScreen(Activity.RESULT_CANCELED)
            }

        requireView().findViewById<TextView>(R.id.onboardingLocationTopTitleTV).setAccessibilityInfo(
            isHeading = true
        )
    }

    private fun callNextScreen(resultCode: Int = Activity.RESULT_OK) {
        // Runs on every exit path: skip, later, granted and denied.
        LocationDisclaimerManager.onUserAcceptedLocationDisclaimer(disclaimerVersion)
        postEvent(this, Onboarding.GoToNextPageCommand(resultCode))
    }

    private fun askForLocationPermission() {
        val activity = this.activity
        if (activity is HTVActivity) {
            // Must be read before the request, because a denial changes this value.
            // onLocationPermissionDenied compares the two readings.
            shouldShowRationale_beforePrompt = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)
            activity.requestLocationPermission(requestReason)
            // The flag is set before registering so that onDestroy unregisters even if no result
            // arrives.
            isListeningEventBus = true
            registerToEventBus(this)
        }
    }

    @Subscribe
    fun onLocationPermissionRequestFinished(event: LocationPermissionRequestFinishedEvent) {
        logEventReceived(this, event)
        // Unsubscribes first, so only the first result event is handled.
        stopListening()
        // Checks foreground location only. A denied background permission still counts as granted.
        if (hasLocationPermissions(requireContext())) {
            onLocationPermissionGranted()
        } else {
            onLocationPermissionDenied()
        }
    }

    private fun onLocationPermissionGranted() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserEnabledLocationServicesOnboarding())
        callNextScreen()
    }

    private fun onLocationPermissionDenied() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserBypassedLocationServicesOnboarding())
        // The page advances before the settings check, so settings may open on top of the next
        // screen.
        callNextScreen()

        // Without an attached activity, the rationale cannot be read and settings are not opened.
        val activity = activity ?: return
        // after the failed prompt, check whether the user opted to never see the prompt again.
        val shouldShowRationale_afterPrompt = ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (shouldShowRationale_beforePrompt && shouldShowRationale_afterPrompt) {
            // the prompt is still available to show up. Means that the user only denied permission,
            // but did not click "never ask me again"
            return
        } else if (shouldShowRationale_beforePrompt && !shouldShowRationale_afterPrompt) {
            // the prompt was available to show up but it was skipped, most likely because the user
            // clicked on the "never ask me again" checkbox
            return
        } else if (!shouldShowRationale_beforePrompt && shouldShowRationale_afterPrompt) {
            // the prompt should now show up, since we called requestPermissions() before. Weird case
            return
        } else if (!shouldShowRationale_beforePrompt && !shouldShowRationale_afterPrompt) {
            // the prompt did not show up, most likely because the user had previously checked "never
            // ask me again" box. redirect them to settings
            Navigator.openAppSystemSettings(activity)
        }
    }
}
