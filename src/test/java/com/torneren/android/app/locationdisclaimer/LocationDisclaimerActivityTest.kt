/*
 * Robolectric tests of the location disclaimer screen. The config supplies the disclaimer text and
 * version 7, and the agreed version starts at -1. Each test grants permissions through the
 * application shadow and then starts the screen with request code 47. The tests check the status
 * wording, that Back does not close the screen, the OS permission request, the stored agreed
 * version, and the result codes for agreeing, granting and deferring.
 */
package com.torneren.android.app.locationdisclaimer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationDisclaimerActivityTest {
    private val server = MockWebServer()

    @Before
    fun loadConfig() {
        loadAppConfig(server, """{"location_disclaimer": "We use your location for local weather.", "location_disclaimer_version": 7}""")
        // Reset before each test so that a stored version of 7 can only come from the test's own
        // agree or grant.
        SharedPrefsUtils.agreedToLocationDisclaimerVersion = -1
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * The request-reason extra becomes the request code for the OS permission request;
     * needBackground sets the flag asking for the background permission.
     */
    private fun start(needBackground: Boolean = false): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationDisclaimerActivity::class.java)
            .putExtra("permission_request_reason", 47)
            .putExtra("need_bg_permission", needBackground)
        return Robolectric.buildActivity(LocationDisclaimerActivity::class.java, intent).setup().get()
    }

    @Test
    fun withLocationGrantedTheUpdatePageShowsTheStatusAndAgreeClosesWithOk() {
        // Fine location is granted before start, so the screen shows the update page with the
        // current status.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start()

        assertTrue(activity.findViewById<TextView>(R.id.locationUpdateDisclaimerTV).text
            .startsWith("We use your location for local weather."))
        // Fine location alone reads as allowed only while the app is in use.
        assertEquals("Your current setting: Allow only while using the app",
            activity.findViewById<TextView>(R.id.locationUpdateStatusTV).text.toString())

        // Back is expected not to close the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        activity.findViewById<Button>(R.id.locationUpdateAgreeBt).performClick()
        // Agreeing stores the config's version, 7, and closes with RESULT_OK.
        assertEquals(7, SharedPrefsUtils.agreedToLocationDisclaimerVersion)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withBothPermissionsTheStatusSaysAllTheTime() {
        // With the background permission also granted, the status reads as allowed all the time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val activity = start(needBackground = true)

        assertEquals("Your current setting: Allow all the time",
            activity.findViewById<TextView>(R.id.locationUpdateStatusTV).text.toString())
    }

    @Test
    fun withoutLocationEnableAsksTheOsAndTheGrantClosesWithOk() {
        val activity = start()

        activity.findViewById<Button>(R.id.onboardingLocationEnableBt).performClick()
        // The request uses code 47 from the extra and includes fine location.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(47, request.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // The permission is granted on the shadow first, so the check the screen makes in its
        // callback agrees with the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(47, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The looper is run because the result is handled through work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(7, SharedPrefsUtils.agreedToLocationDisclaimerVersion)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun laterClosesWithCanceled() {
        val activity = start()

        // Later closes the screen with RESULT_CANCELED and stores no agreed version.
        activity.findViewById<Button>(R.id.onboardingLocationLaterBt).performClick()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
