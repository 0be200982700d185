/*
 * Shows an updated location policy to a user whose permissions need no new request, and lets them
 * agree, open system app settings or close the app. The disclaimer text comes from app config, or
 * from a string resource when config has none. The disclaimer version is also read from config and
 * is stored when the user agrees, after which GoToNextPageCommand is posted for
 * LocationDisclaimerActivity to finish with. The permission status line is rebuilt on every
 * resume, so changes made in system settings appear on return.
 */
package com.torneren.android.app.locationdisclaimer

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elnefen.android.hub.androidutils.permissions.hasBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.Onboarding
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.location.LocationDisclaimerManager
import com.torneren.android.app.utils.setStringWithHrefs

/**
 * Use as a fragment to handle disclaimer style of permission request, whether refresh or new
 */
@SuppressLint("SetTextI18n")
class LocationDisclaimerUpdateFragment : Fragment() {

    /**
     * Stays -1 when config or its version field is absent; this is the value stored on agreement
     * in that case.
     */
    private var disclaimerVersion: Int = -1

    /**
     * Each getter re-queries the system on every access rather than caching, and requireContext
     * throws if the fragment is detached.
     */
    private val hasLocationPermission: Boolean
        get() = this.requireContext().hasLocationPermissions()

    private val hasBackgroundLocationPermission: Boolean
        get() = this.requireContext().hasBackgroundLocationPermissions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes; onViewCreated still runs again and
        // re-reads text and version.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_walkthrough_location_update, container, false)
    }

    /**
     * All setup uses view!!, which is only non-null after onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupDisclaimerTV()
        setupAgreeBt()
        setupAppSettingsBt()
        setupCloseAppBt()
    }

    override fun onResume() {
        super.onResume()
        setupLocationStatusTV()
    }

    /**
     * Setup Location Update Disclaimer TextView
     */
    private fun setupDisclaimerTV() {
        val htvActivity = activity as HTVActivity
        var disclaimerTxt = htvActivity.app.appConfig?.location_disclaimer
        // The fallback string is used only when config gives no text.
        if (disclaimerTxt == null) disclaimerTxt = getString(R.string.walkthrough_location_text2)

        disclaimerVersion = Application.INSTANCE.appConfig?.location_disclaimer_version ?: -1
        // for Android 10 and higher makes sense to very specifically tell user about this version change
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // This applies on API 29 and above, and the sentence is appended to both the config
            // text and the fallback text.
            disclaimerTxt += " Some features may not work as expected if location access is not allowed all the time."
        }

        setStringWithHrefs(htvActivity, disclaimerTxt,
                view!!.findViewById<TextView>(R.id.locationUpdateDisclaimerTV), false)
    }

    /**
     * Setup Agree Button
     */
    private fun setupAgreeBt() {
        view!!.findViewById<Button>(R.id.locationUpdateAgreeBt).setOnClickListener {
            // store what is the last accepted disclaimer
            LocationDisclaimerManager.onUserAcceptedLocationDisclaimer(disclaimerVersion)

            // User accepted new policy, leave this page and continue functioning as intended:
            postEvent(this, Onboarding.GoToNextPageCommand())
        }
    }

    /**
     * Setup Location Status Text View
     */
    private fun setupLocationStatusTV() {
        view!!.findViewById<TextView>(R.id.locationUpdateStatusTV).setVisible(true)
        // show what user has already selected
        val status = when {
            // For example, background permission granted without foreground location fails both
            // checks and shows "Never (deny)".
            hasLocationPermission && hasBackgroundLocationPermission -> "Allow all the time"
            hasLocationPermission -> "Allow only while using the app"
            else -> "Never (deny)"
        }
        // The chosen status replaces the format placeholder in the location_update_status string.
        view!!.findViewById<TextView>(R.id.locationUpdateStatusTV).text = String.format(getString(R.string.location_update_status), status)
    }

    /**
     * Setup App Settings Button with "automatic underlining"
     */
    private fun setupAppSettingsBt() {
        view!!.findViewById<Button>(R.id.locationUpdateAppSettingsBt).setVisible(true)
        view!!.findViewById<Button>(R.id.locationUpdateAppSettingsBt).text =
            ViewUtils.getUnderlinedSpannable(getString(R.string.location_update_appsettings))
        view!!.findViewById<Button>(R.id.locationUpdateAppSettingsBt).setOnClickListener {
            // If the fragment is detached, context is null and the tap does nothing.
            context?.let { Navigator.openAppSystemSettings(it) }
        }
    }

    /**
     * Setup Close App Button with "automatic underlining"
     */
    private fun setupCloseAppBt() {
        view!!.findViewById<Button>(R.id.locationUpdateCloseAppBt).text = ViewUtils.getUnderlinedSpannable(getString(R.string.location_update_closeapp))
        view!!.findViewById<Button>(R.id.locationUpdateCloseAppBt).setOnClickListener {
            Navigator.closeApplication(activity)
        }
    }
}
