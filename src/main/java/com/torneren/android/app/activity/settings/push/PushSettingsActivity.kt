/*
 * Shows the push notification settings screen: the general channel's push, sound and vibrate
 * state, a quiet-mode switch with a stored time range in QuietModePushSettings, and Braze and
 * Firebase identifiers that copy to the clipboard on tap. onCreate loads the layout, fills the
 * identifier fields, sends a screen view and attaches click listeners. onStart, each quiet-mode
 * save and the picker callback redraw the controls through drawElements. The push, sound and
 * vibrate switches store nothing themselves: tapping one opens system notification settings, and
 * the next redraw re-reads the system state.
 */
package com.torneren.android.app.activity.settings.push

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.braze.Braze
import com.google.firebase.iid.FirebaseInstanceId
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.customview.TimeRangePickerDialog
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.copyToClipboard
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.app.utils.notification.isPushEnabled
import com.torneren.android.app.utils.notification.isSoundEnabled
import com.torneren.android.app.utils.notification.isVibrateEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * handles push settings
 */
class PushSettingsActivity : HTVMainAppbarActivity(), TimeRangePickerDialog.OnTimeRangeSelectedListener {

    //region - koin properties
    private val quietModePushSettings: QuietModePushSettings by inject()
    //endregion

    //region - HtvMainAppBarActivity Overrides
    override val appbarId: Int = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container
    //endregion

    //region - Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //updates UI
        this.setContentView(R.layout.activity_push_settings)

        //setup app bar and initial state
        setupAppbar(false, true, getString(R.string.push_notification_appbar_title))

        // These run before bindControls. They only fill the identifier text views and do not
        // depend on the switches.
        logBrazeNotificationId()
        logBrazeDeviceId()
        logTwcId()
        setupMetaAndSendAnalytics()
        bindControls()
    }

    /**
     * Saves before super.onPause, so the quiet-mode switch state is stored each time the screen
     * leaves the foreground.
     */
    override fun onPause() {
        saveSettings()
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    /**
     * The home (up) button finishes the activity, but the result still comes from super, so the
     * base class sees every item too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region - onTimeRangeSelected
    override fun onTimeRangeSelected(startTime: String, endTime: String, isTimeRangeDone: Boolean) {

        // The start and end times are stored, and a toast with the formatted range is shown, only
        // when the range is completed. Otherwise the previously stored times are left untouched.
        if (isTimeRangeDone) {
            quietModePushSettings.startTimePush = startTime
            quietModePushSettings.endTimePush = endTime
            this.showHtvToast(getString(R.string.done_timepicker_toast)
                    + HtvDateUtils.getStringTimeFormat(this.applicationContext, startTime, endTime))
        }
        // The enabled flag follows isTimeRangeDone, overriding what saveSettings stored when the
        // picker opened. For example, if the user checks the switch, the picker opens and
        // saveSettings stores true; if the callback then arrives with false, this stores false and
        // drawElements unchecks the switch.
        quietModePushSettings.pushQuietModeEnabled = isTimeRangeDone
        drawElements()
    }
    //endregion

    //region - handles analytics setup
    private fun setupMetaAndSendAnalytics() {
        // meta and dataType are inherited fields set here and passed straight to sendScreenView.
        // The screen path is built as "/", the settings title and "/Home/Push".
        meta = Meta(null, null, getString(R.string.settings_appbar_title))
        dataType = "channel"
        AnalyticsService
                .getInstance()
                .sendScreenView(
                        meta,
                        "/" + getString(R.string.settings_appbar_title) + "/Home/Push",
                        dataType,
                        null)
    }
    //endregion

    // region - Braze logging and handlers
    private fun logBrazeNotificationId() {
        // Without Braze support a fixed message is shown instead and no click listener is
        // attached, so there is nothing to copy.
        if (app.hasBrazeSupport()) {
            val pushMessageRegistrationId = Braze.getInstance(this).registeredPushToken
            Timber.tag(LOG_TAG).d("Braze's pushMessageRegistrationId: $pushMessageRegistrationId")
            findViewById<TextView>(R.id.brazeNotificationIdText).text = pushMessageRegistrationId
            findViewById<TextView>(R.id.brazeNotificationIdText).setOnClickListener {
                findViewById<TextView>(R.id.brazeNotificationIdText).copyToClipboard()
                showHtvToast("Copied to clipboard")
            }
        } else {
            findViewById<TextView>(R.id.brazeNotificationIdText).text =
                "Braze push not supported by this station"
        }
    }

    private fun logBrazeDeviceId() {
        if (app.hasBrazeSupport()) {
            val brazeDeviceId = Braze.getInstance(this).deviceId
            Timber.tag(LOG_TAG).d("Braze's deviceId: $brazeDeviceId")
            findViewById<TextView>(R.id.brazeDeviceIdText).text = brazeDeviceId
            findViewById<TextView>(R.id.brazeDeviceIdText).setOnClickListener {
                findViewById<TextView>(R.id.brazeDeviceIdText).copyToClipboard()
                showHtvToast("Copied to clipboard")
            }
        } else {
            findViewById<TextView>(R.id.brazeDeviceIdText).text =
                "Braze device id not supported by this station"
        }
    }

    /**
     * The Firebase id is read inside the coroutine started by launch. The text view and its copy
     * listener are set only after switching to the main dispatcher.
     */
    private fun logTwcId() = launch {
        val firebaseInstanceId = FirebaseInstanceId.getInstance().id
        Timber.tag(LOG_TAG).d("firebaseInstanceId: $firebaseInstanceId")
        withContext(Dispatchers.Main) {
            findViewById<TextView>(R.id.firebaseInstanceIdText).text = firebaseInstanceId
            findViewById<TextView>(R.id.firebaseInstanceIdText).setOnClickListener {
                findViewById<TextView>(R.id.firebaseInstanceIdText).copyToClipboard()
                showHtvToast("Copied to clipboard")
            }
        }
    }
    // endregion

    /*---------- Listener ------------*/

    private fun enableOrDisableSwitches(boolState: Boolean) {
        // The quiet-mode range text is disabled along with the switches, so every dependent
        // control follows the push state passed in.
        findViewById<SwitchCompat>(R.id.pushSoundSwitch).isEnabled = boolState
        findViewById<SwitchCompat>(R.id.pushVibrateSwitch).isEnabled = boolState
        findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isEnabled = boolState
        findViewById<TextView>(R.id.quietModeValues).isEnabled = boolState
    }

    private fun bindControls() {
        // The tap has already toggled the switch visually, but nothing is saved. When the user
        // returns, onStart calls drawElements, which resets the switch from the system state. If
        // push is on for the app, the general channel's settings open; otherwise the app-level
        // notification settings open.
        findViewById<SwitchCompat>(R.id.pushEnabledSwitch).setOnClickListener {
            if (NotificationChannelsHelper.isPushEnabledForApp(this)) {
                NotificationChannelsHelper.openNotificationChannelSettings(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)
            } else {
                NotificationChannelsHelper.openAppNotificationSettings(this)
            }
        }

        findViewById<SwitchCompat>(R.id.pushSoundSwitch).setOnClickListener {
            NotificationChannelsHelper.openNotificationChannelSettings(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)
        }

        findViewById<SwitchCompat>(R.id.pushVibrateSwitch).setOnClickListener {
            NotificationChannelsHelper.openNotificationChannelSettings(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)
        }

        findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).setOnClickListener {
            onQuietModeClicked()
        }

        findViewById<TextView>(R.id.quietModeValues).setOnClickListener {
            onQuietModeClicked()
        }

    }

    /**
     * Guards against showing the dialog while the activity is finishing.
     */
    private fun onQuietModeClicked() {
        if (isFinishing) {
            return
        }
        // The click has already toggled the switch, so a checked switch here means quiet mode was
        // just turned on, and only then is the range picker shown. Unchecking skips the picker and
        // just saves false, which hides the range text.
        if (findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isChecked) {
            val timePickerDialog = TimeRangePickerDialog.newInstance(this)
            timePickerDialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog)
            timePickerDialog.show(supportFragmentManager, "TIME_RANGE_PICKER")
        }
        saveSettings()
    }

    /**
     * Redrawing on each start picks up changes the user made in the system settings screens opened
     * from bindControls.
     */
    override fun onStart() {
        super.onStart()
        drawElements()
    }

    private fun drawElements() {
        // The general channel's push state drives both the push switch and whether the dependent
        // controls are enabled.
        val isPushEnabled: Boolean = isPushEnabled(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)

        enableOrDisableSwitches(isPushEnabled)
        findViewById<SwitchCompat>(R.id.pushEnabledSwitch).isChecked = isPushEnabled

        findViewById<SwitchCompat>(R.id.pushSoundSwitch).isChecked =
                isSoundEnabled(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)

        findViewById<SwitchCompat>(R.id.pushVibrateSwitch).isChecked =
                isVibrateEnabled(this, NotificationChannelsHelper.GENERAL_CHANNEL_ID)


        // Unlike the switches above, quiet mode comes from the stored setting, not from the
        // system.
        findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isChecked = quietModePushSettings.pushQuietModeEnabled
        updateQuietTimeInfo()
    }

    private fun saveSettings() {
        Timber.tag(LOG_TAG).d("saving Push settings")
        // Writes the switch into the store before redrawing. drawElements then reads the same
        // value back, so the switch keeps its state.
        quietModePushSettings.pushQuietModeEnabled = findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isChecked
        drawElements()
    }

    private fun updateQuietTimeInfo() {
        // The range is formatted from the stored times even when it will not be shown.
        val quietModeFormat = HtvDateUtils.getStringTimeFormat(
                applicationContext,
                quietModePushSettings.startTimePush,
                quietModePushSettings.endTimePush)

        // When quiet mode is unchecked, the text is cleared and the view is hidden, so no stale
        // range stays visible.
        findViewById<TextView>(R.id.quietModeValues).text =
                if (findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isChecked) quietModeFormat else ""
        findViewById<TextView>(R.id.quietModeValues).setVisible(findViewById<SwitchCompat>(R.id.pushQuietModeSwitch).isChecked)
    }
}
