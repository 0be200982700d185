/*
 * Lets the user turn three location-based alerts (follow me, storm approaching and lightning
 * nearby) on and off and edit up to three alert zip codes. On each resume, setupViews copies the
 * stored flags and zips into the views and shows or hides rows according to the app config.
 * Turning a switch on first forces it back off, checks push notifications and then requests
 * location permissions with a per-switch request code. onLocationPermissionRequestFinished routes
 * that code to the matching enable or register step, which stores the flag and sets the switch
 * from the result. Zips are saved by the save button or the home button, and both paths close the
 * screen.
 */
package com.torneren.android.app.activity.settings

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.customview.PushRevokedDialog
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.HTVBackgroundLocationWorker
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.TwcUtils
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.app.utils.notification.isPushEnabled
import kotlinx.android.synthetic.main.activity_severe_weather.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Values and toggles persist in SharedPrefsUtils, so reopening the screen shows the last stored
 * state rather than anything held by the activity.
 */
class SevereWeatherAlertsActivity : HTVMainAppbarActivity() {

    override val appbarId = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_severe_weather)
        setupAppbar(false, false, getString(R.string.severe_weather_back_label))
        // setupMeta runs before the screen-view analytics and ad setup calls that follow it.
        setupMeta()
        sendScreenViewAnalytics()
        setupMobileAdhesionAd()

        // swallow clicks while the loading overlay is shown
        severeWeather_loadingUI.setOnClickListener {  }
    }


    /**
     * The listener is detached while isChecked is set and reattached after, so a programmatic
     * change does not run followMeListener and restart the permission flow or disable follow me.
     */
    private fun setFollowMeSwitchState(enabled : Boolean)
    {
        followMeSwitch.setOnCheckedChangeListener(null)
        followMeSwitch.isChecked = enabled
        followMeSwitch.setOnCheckedChangeListener(followMeListener)
    }

    /**
     * Same detach-and-reattach pattern as the follow me switch, guarding stormListener against
     * programmatic changes.
     */
    private fun setStormApproachingSwitchState(enabled : Boolean)
    {
        stormapproaching_Switch.setOnCheckedChangeListener(null)
        stormapproaching_Switch.isChecked = enabled
        stormapproaching_Switch.setOnCheckedChangeListener(stormListener)
    }

    /**
     * Same pattern for the lightning switch, so a programmatic change does not call register or
     * unregister.
     */
    private fun setLightningNearbySwitchState(enabled : Boolean)
    {
        lightningnearby_switch.setOnCheckedChangeListener(null)
        lightningnearby_switch.isChecked = enabled
        lightningnearby_switch.setOnCheckedChangeListener(lightningListener)
    }



    @TargetApi(Build.VERSION_CODES.R)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // requestCode is not checked, so every result delivered to this activity goes down one of
        // these two branches.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            showHtvToast(R.string.loc_permission_denied)
        }
        else
        {
            // The runtime check is still required because @TargetApi only silences lint and does
            // not guard older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                askPermissionForBackgroundUsage(this)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }




    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        // Only continues when both foreground and background location are granted; otherwise
        // nothing happens and the switch stays off, because the listener already unchecked it.
        if(this.hasLocationAndBackgroundLocationPermissions()) {
            onLocationPermissionsGranted(requestCode)
        }
    }




    /**
     * On location permission granted
     *
     * this is called when using the 3 switches on this activity. It will call the function to configure the different services depending on which one.
     *
     * @param requestCode : one from the switch will be used to identify then which switch is requesting location permission
     */
    private fun onLocationPermissionsGranted(requestCode: Int) {
        // The codes match the second argument each listener passes: 75 follow me, 65 storm, 55
        // lightning. Follow me is stored locally right away, while the other two need a network
        // registration whose result sets the switch. Any other code is ignored.
        when(requestCode)
        {
            75 -> { // follow me permission
                setFollowMeSwitchState(true)
                setFollowMeEnabled(true)
            }
            65 -> { // storm approaching permission
                registerForStormApproaching()
            }
            55 -> { // lightning nearby permission
                registerForNearbyLightning()
            }
        }
    }




    override fun onResume() {
        super.onResume()


        // Views are rebuilt on every resume, so state changed on permission or notification
        // settings screens is shown when the user comes back.
        setupViews()
    }

    private fun setupViews()
    {
        setFollowMeSwitchState(SharedPrefsUtils.isFollowMeEnabled)
        setStormApproachingSwitchState(SharedPrefsUtils.isStormApproachingEnabled)
        setLightningNearbySwitchState(SharedPrefsUtils.isLightningNearbyEnabled)


        // A stored array shorter than three leaves the extra boxes blank; if nothing is stored,
        // the boxes keep their current text.
        SharedPrefsUtils.severeWeatherZips?.let {
            zipBox1.setText(it.getOrNull(0) ?: "")
            zipBox2.setText(it.getOrNull(1) ?: "")
            zipBox3.setText(it.getOrNull(2) ?: "")
        }


        saveBt.setOnClickListener {
            validateAndSaveZips(true)
        }


        app.appConfig?.alerts_weather_explainer?.let {
            // Newlines become <br /> so that line breaks survive HTML parsing, and list tags are
            // rewritten before HtmlListTagHandler renders them.
            severeWeatherDescriptionTv.text = Html.fromHtml(it.replace("\n", "<br />").replaceBrokenHtmlListTags(), Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())
            try {
                severeWeatherDescriptionTv.movementMethod = LinkMovementMethod.getInstance()
            }
            catch(e: VerifyError) {
                e.printStackTrace()
            }
        }


        // Plain let, not ?.let, so the block also runs when no "precipitation" entry exists:
        // stormConfig is null, the row is hidden and its title is cleared.
        app.appConfig?.alerts_standard?.find { it?.type == "precipitation" }.let { stormConfig ->
            stormapproaching_Rl.setVisible(stormConfig != null)
            stormapproaching_title.text = stormConfig?.name ?: ""
        }

        app.appConfig?.alerts_standard?.find { it?.type == "lightning" }.let { lightningConfig ->
            lightningnearby_Rl.setVisible(lightningConfig != null)
            lightningnearby_title.text = lightningConfig?.name ?: ""
        }

        // The warnings section is shown only when the config has an alert of type "weather".
        app.appConfig?.alerts_standard?.find { it?.type == "weather" }.let { warningsConfig ->
            warnings_ll.setVisible(warningsConfig != null)
        }


        severeWeatherHeaderTV.setAccessibilityInfo(isHeading = true)
    }






    /**
     * Checking unchecks the switch at once, so it only reads on after permissions are granted (see
     * onLocationPermissionsGranted). Unchecking turns follow me off locally with no network call.
     */
    private val followMeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(isChecked) {
            // turn off switch until all checks are done
            setFollowMeSwitchState(false)

            // check if user has push notification turned off
            if(!this.isPushEnabled(NotificationChannelsHelper.GENERAL_CHANNEL_ID)) {
                // show dialog to turn on push notifications
                PushRevokedDialog(this).show()
                return@OnCheckedChangeListener
            }

            // we have push notification enabled, ask for location permissions
            askForLocationPermissionsWithRationaleIfNeeded(47, 75, true)
        }
        else {
            setFollowMeEnabled(false)
        }
    }

    /**
     * Same flow with request code 65. Unchecking calls unregisterForStormApproaching, which turns
     * the switch back on if the server call fails.
     */
    private val stormListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(isChecked) {
            // turn off switch until all checks are done
            setStormApproachingSwitchState(false)

            // check if user has push notification turned off
            if(!this.isPushEnabled(NotificationChannelsHelper.GENERAL_CHANNEL_ID)) {
                // show dialog to turn on push notifications
                PushRevokedDialog(this).show()
                return@OnCheckedChangeListener
            }

            // we have push notification enabled, ask for location permissions
            askForLocationPermissionsWithRationaleIfNeeded(47, 65, true)
        }
        else {
            unregisterForStormApproaching()
        }
    }


    /**
     * Same flow with request code 55. Unchecking goes through unregisterForLightningNearby.
     */
    private val lightningListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(isChecked) {
            // turn off switch until all checks are done
            setLightningNearbySwitchState(false)

            // check if user has push notification turned off
            if(!this.isPushEnabled(NotificationChannelsHelper.GENERAL_CHANNEL_ID)) {
                // show dialog to turn on push notifications
                PushRevokedDialog(this).show()
                return@OnCheckedChangeListener
            }

            // we have push notification enabled, ask for location permissions
            askForLocationPermissionsWithRationaleIfNeeded(47, 55, true)
        }
        else {
            unregisterForLightningNearby()
        }
    }






    /**
     * Gives the screen a fixed channel type and a single path string used for the ad category, the
     * ad tag and the analytics screen name.
     */
    private fun setupMeta() {
        dataType = "channel"
        meta = Meta().apply {
            ad_cat = "utility/alerts/severe"
            ad_dfp_tagV2 = "utility/alerts/severe"
            analytics_screenname = "utility/alerts/severe"
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId  == android.R.id.home) {
            // Home saves silently: invalid zips are dropped, not reported, and validateAndSaveZips
            // also calls finish.
            validateAndSaveZips(false)
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {

        // Unlike home, back does not save the zip boxes, so edits that were not saved are lost.
        super.onBackPressed()
        finish()

    }






    private fun registerForStormApproaching()
    {
        // Runs on the main thread while the register call suspends, with the loading overlay
        // covering the screen and swallowing clicks until it returns.
        launch(Dispatchers.Main)
        {
            severeWeather_loadingUI.visibility = View.VISIBLE
            val res = TwcUtils.registerForStormApproaching(true)
            severeWeather_loadingUI.visibility = View.GONE

            if(!res)
            {
                showHtvToast(R.string.severe_weather_problem)
            }

            // The result is both stored and shown: true turns the alert on, false shows a toast
            // and leaves it off.
            setStormApproachingEnabled(res)
            setStormApproachingSwitchState(res)
        }
    }

    private fun unregisterForStormApproaching()
    {
        launch(Dispatchers.Main)
        {
            severeWeather_loadingUI.visibility = View.VISIBLE
            val res = TwcUtils.unregisterForStormApproaching()
            severeWeather_loadingUI.visibility = View.GONE

            if(!res)
            {
                showHtvToast(R.string.severe_weather_problem)
            }

            // The result is inverted: a successful unregister (true) stores off, and a failure
            // (false) stores on and turns the switch back on.
            setStormApproachingEnabled(!res)
            setStormApproachingSwitchState(!res)
        }
    }





    private fun registerForNearbyLightning()
    {
        launch(Dispatchers.Main)
        {
            severeWeather_loadingUI.visibility = View.VISIBLE
            val res = TwcUtils.registerForNearbyLightning(true)
            severeWeather_loadingUI.visibility = View.GONE

            if(!res)
            {
                showHtvToast(R.string.severe_weather_problem)
            }

            // As with storm approaching, the stored flag and the switch follow the register
            // result.
            setLightningNearbyEnabled(res)
            setLightningNearbySwitchState(res)
        }
    }

    private fun unregisterForLightningNearby()
    {
        launch(Dispatchers.Main)
        {
            severeWeather_loadingUI.visibility = View.VISIBLE
            val res = TwcUtils.unregisterForNearbyLightning()
            severeWeather_loadingUI.visibility = View.GONE

            if(!res)
            {
                showHtvToast(R.string.severe_weather_problem)
            }

            // Inverted as in unregisterForStormApproaching, so a failed unregister leaves
            // lightning alerts enabled.
            setLightningNearbyEnabled(!res)
            setLightningNearbySwitchState(!res)
        }
    }














    private fun validateAndSaveZips(showFeedBackToUser: Boolean)
    {
        val zips = mutableListOf<String>()
        // Blank boxes are skipped; each non-blank box is checked with DataUtils.isValidZip in box
        // order.
        arrayOf(zipBox1, zipBox2, zipBox3).map { it.text.toString() }.filter { !it.isBlank() }.forEach {
            if (DataUtils.isValidZip(it)) {
                zips.add(it)
            }
            else
            {
                // With feedback, the first invalid zip opens a dialog and returns before anything
                // is saved, leaving the screen open. Without feedback, invalid zips are skipped:
                // for "12345", "" and a third value that fails validation, only ["12345"] is
                // saved.
                if(showFeedBackToUser)
                {
                    AlertDialog.Builder(this)
                            .setTitle(R.string.severe_weather_popup_error_title)
                            .setMessage(String.format(getString(R.string.severe_weather_popup_error_desc), it))
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    return
                }
            }
        }

        // The stored array is replaced as a whole, so clearing every box stores an empty array.
        SharedPrefsUtils.severeWeatherZips = zips.toTypedArray()
        HTVEventTrackingUtils.refreshUserSevereWeatherZips()
        if(showFeedBackToUser) {
            showHtvToast(R.string.saved)
        }
        // The screen closes after every save that reaches this line, whether or not feedback is
        // shown.
        finish()
    }



    /**
     * Disabling only stores the flag and reports it. No background job is cancelled here, while
     * enabling schedules the background location jobs.
     */
    private fun setFollowMeEnabled(enabled : Boolean)
    {
        SharedPrefsUtils.isFollowMeEnabled = enabled
        HTVEventTrackingUtils.setFollowMeWeatherOn(enabled)

        if(enabled)
        {
            // set application for background location use
            HTVBackgroundLocationWorker.scheduleJobs(this)
        }

        // The zip tracking refresh runs for both on and off.
        HTVEventTrackingUtils.refreshUserSevereWeatherZips()
    }

    /**
     * Stores and reports the storm flag. Jobs are scheduled only when it is turned on.
     */
    private fun setStormApproachingEnabled(enabled : Boolean)
    {
        SharedPrefsUtils.isStormApproachingEnabled = enabled
        HTVEventTrackingUtils.setStormApproachingOn(enabled)

        if(enabled)
        {
            HTVBackgroundLocationWorker.scheduleJobs(this)
        }
    }

    /**
     * Stores and reports the lightning flag. Jobs are scheduled only when it is turned on.
     */
    private fun setLightningNearbyEnabled(enabled : Boolean)
    {
        SharedPrefsUtils.isLightningNearbyEnabled = enabled
        HTVEventTrackingUtils.setLightningNearbyOn(enabled)

        if(enabled)
        {
            HTVBackgroundLocationWorker.scheduleJobs(this)
        }
    }



}
