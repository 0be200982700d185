/*
 * Tests the push settings screens. On the settings screen, turning quiet hours on goes through a
 * time-range picker dialog: Set stores the range and shows a toast, while Cancel turns quiet hours
 * off again. On the customisation screen, alert types from the app config are listed with the
 * weather type first as an arrow row that opens severe-weather settings. Standard types are switch
 * rows that subscribe through UserPushSubscriptions.
 */
package com.torneren.android.app.activity.settings.push

import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.torneren.android.app.R
import com.torneren.android.app.activity.settings.SevereWeatherAlertsActivity
import com.torneren.android.app.customview.ExpandableHeightListView
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushScreensTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun quietHoursAreSetThroughThePickerAndCancellingTurnsThemOff() {
        // Quiet hours start off, so the first click opens the picker.
        SharedPrefsUtils.pushQuietModeEnabled = false
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val quiet = activity.findViewById<SwitchCompat>(R.id.pushQuietModeSwitch)
        assertTrue(activity.findViewById<SwitchCompat>(R.id.pushEnabledSwitch).isChecked)

        // Clicks the switch, idles the looper so the dialog fragment is added, and finds it by its
        // tag.
        fun openPicker(): DialogFragment {
            quiet.performClick()
            ShadowLooper.idleMainLooper()
            return activity.supportFragmentManager.findFragmentByTag("TIME_RANGE_PICKER") as DialogFragment
        }
        val picker = openPicker().requireView()
        // Only the start hour is set; it is stored as "22:00".
        picker.findViewById<TimePicker>(R.id.startTimePicker).hour = 22
        picker.findViewById<Button>(R.id.bSetTimeRange).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(SharedPrefsUtils.pushQuietModeEnabled)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.done_timepicker_toast)))
        assertEquals("22:00", SharedPrefsUtils.startTimePush)

        // This click turns quiet hours off. The click inside openPicker turns them on again and
        // opens the picker, where Cancel must leave them off and uncheck the switch.
        quiet.performClick()
        openPicker().requireView().findViewById<Button>(R.id.bCancelTimeRange).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SharedPrefsUtils.pushQuietModeEnabled)
        assertFalse(quiet.isChecked)
    }

    @Test
    fun weatherAlertsComeFirstAndOpenTheSevereWeatherScreenStandardOnesToggle() {
        // Clears saved subscriptions so "Breaking News" starts unsubscribed.
        SharedPrefsUtils.userPushSubscriptions = ""
        // The config lists standard, weather and lightning types. The list shows the weather row
        // first and has no lightning row.
        loadAppConfig(server, """{"alerts_standard": [{"type": "standard", "name": "Breaking News"},
            {"type": "weather", "name": "Severe Weather"}, {"type": "lightning", "name": "Lightning nearby"}]}""")
        val activity = Robolectric.buildActivity(PushCustomizationsActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableHeightListView>(R.id.alertsListview)
        // Rows are built straight from the adapter. Arrow rows carry alertArrowTitleTv and switch
        // rows carry alertSwitchTitleTv, so the title is read from whichever one is present.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf("Severe Weather", "Breaking News"), rows.map {
            it.findViewById<TextView?>(R.id.alertArrowTitleTv)?.text?.toString() ?: it.findViewById<TextView>(R.id.alertSwitchTitleTv).text.toString()
        })

        // The arrow row opens the severe-weather screen.
        rows[0].performClick()
        assertEquals(SevereWeatherAlertsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The switch updates the UserPushSubscriptions singleton, which is checked by name.
        rows[1].findViewById<SwitchCompat>(R.id.alertSwitch).performClick()
        assertTrue(UserPushSubscriptions.getInstance().subscriptionsList.single { it.alertsStandardItem.name == "Breaking News" }.subscribed)
    }
}
