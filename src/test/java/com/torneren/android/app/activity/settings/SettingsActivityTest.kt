/*
 * Drives the settings screen with app config served by a fake server. It checks the station phone
 * label and its dial intent, and the toasts for a blank feedback address and for no mail app. It
 * then uses eight taps on the version label to step the API mode from prod to stage to qa to
 * feature, through a dialog, and back to prod. A long press opens a debug list whose first item
 * starts the dialog-flow test screen.
 */
package com.torneren.android.app.activity.settings

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.ui.DialogFlowTestActivity
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theSettingsDialTheStationReportMissingMailAndStepTheApiMode() {
        // Fixes where the mode cycle starts; each round of eight taps moves it one step.
        SharedPrefsUtils.apiMode = "prod"
        // A blank email_feedback gives the "no email address" toast. email_newstip is set, but
        // nothing in the test environment takes the mail intent, so that button shows "no email
        // app".
        loadAppConfig(server, """{"station_phone": "515-247-8888", "email_feedback": "", "email_newstip": "tips@example.com"}""")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val call = activity.findViewById<Button>(R.id.callStationBt)
        assertEquals("Call the station: 515-247-8888", call.text.toString())
        call.performClick()
        ShadowLooper.idleMainLooper()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:515-247-8888", dial.dataString)

        activity.findViewById<Button>(R.id.sendBugsBt).performClick()
        assertEquals(activity.getString(R.string.settings_no_email_address), ShadowToast.getTextOfLatestToast())
        activity.findViewById<Button>(R.id.sendTipsBt).performClick()
        assertEquals(activity.getString(R.string.settings_no_email_app), ShadowToast.getTextOfLatestToast())

        val version = activity.findViewById<TextView>(R.id.versionLabelTv)
        // Eight taps make one step of the mode cycle.
        fun eightTaps() = repeat(8) { version.performClick() }
        eightTaps()
        assertEquals("Enabled stage mode.", ShadowToast.getTextOfLatestToast())
        assertEquals("stage", activity.findViewById<TextView>(R.id.serverValueTv).text.toString())
        eightTaps()
        assertEquals("qa", SharedPrefsUtils.apiMode)
        eightTaps()
        // Feature mode is confirmed through a dialog. OK stores the mode and takes the feature
        // domain from the text_feature_url string resource.
        val featureDialog = ShadowDialog.getLatestDialog()
        featureDialog.findViewById<Button>(R.id.feature_okay_button).performClick()
        assertEquals("feature", SharedPrefsUtils.apiMode)
        assertEquals(activity.getString(R.string.text_feature_url), SharedPrefsUtils.featureDomain)
        eightTaps()
        assertEquals("prod", SharedPrefsUtils.apiMode)

        // The long press opens a debug list; item 0 starts DialogFlowTestActivity.
        version.performLongClick()
        val debug = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(debug.listView).performItemClick(0)
        assertEquals(DialogFlowTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
