/*
 * Tests the severe-weather settings screen against the shared TestServer. Requests under /twc/
 * stand for the push service and are recorded; every other path gets CONFIG as the app config.
 * Setup grants location, places the GPS at a fixed point and registers a push token, so that
 * turning on storm alerts can register. The tests check registration, unregistration, a failed
 * registration and ZIP validation on save.
 */
package com.torneren.android.app.activity.settings

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.braze.Braze
import com.elnefen.android.hub.twcapi.TwcService
import com.torneren.android.app.R
import com.torneren.android.app.TestServer
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.SharedPrefsUtils
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SevereWeatherAlertsActivityTest {
    /**
     * Filled from the server's thread by the handler; twcStatus lets a test turn later
     * push-service answers into failures.
     */
    private val twcRequests = mutableListOf<RecordedRequest>()
    private var twcStatus = 200

    @Before
    fun setUp() {
        // TestServer lives for the whole sandbox, so each test must install its own handler before
        // the app makes any request.
        TestServer.handler = { request ->
            if (request.path!!.startsWith("/twc/")) {
                twcRequests += request
                MockResponse().setResponseCode(twcStatus)
            } else {
                MockResponse().setBody(CONFIG)
            }
        }
        // Binds TwcService in Koin to the shared server's /twc/ base, so its calls land in the
        // branch above.
        loadKoinModules(module { single { TwcService(TestServer.server.url("/twc/").toString()) } })
        // Points the content API at the same shared server and loads the config once, which gives
        // the alert titles and the storm frequency from CONFIG.
        Api.init(ApiConfigEvent("http", "localhost:${TestServer.server.port}", "kcci"))
        runBlocking { GlobalContext.get().get<AppConfigManager>().load() }
        val app = RuntimeEnvironment.getApplication()
        // With fine and background location granted and GPS enabled, the simulated fix at 41.6,
        // -93.6 is what the screen reads; the latitude is asserted as "41.6".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.6
            longitude = -93.6
        })
        // Polls up to 50 times, 50 ms apart, while the token still reads null, because the
        // register body must carry it as appKey.
        Braze.getInstance(app).registeredPushToken = "push-token"
        repeat(50) { if (Braze.getInstance(app).registeredPushToken == null) Thread.sleep(50) }
        // Storm alerts start off, so the first click turns them on.
        SharedPrefsUtils.isStormApproachingEnabled = false
    }

    private fun start() = Robolectric.buildActivity(SevereWeatherAlertsActivity::class.java).setup().get()

    /**
     * Idles the main looper and checks the condition up to 100 times, 50 ms apart, about five
     * seconds in all, and fails on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun stormAlertsRegisterWithTheServiceAndUnregister() {
        val activity = start()
        val storm = activity.findViewById<SwitchCompat>(R.id.stormapproaching_Switch)
        // The title comes from the precipitation entry's name in CONFIG.
        assertEquals("Storm approaching", activity.findViewById<TextView>(R.id.stormapproaching_title).text)

        storm.performClick()
        waitFor { storm.isChecked }

        assertTrue(SharedPrefsUtils.isStormApproachingEnabled)
        assertEquals("41.6", SharedPrefsUtils.savedStormApproachingLatitude)
        // the background worker that keeps the registration current may register again meanwhile
        val body = JSONObject(twcRequests.first().body.readUtf8())
        assertEquals("/twc/push/register", twcRequests.first().path)
        assertEquals("push-token", body.getString("appKey"))
        // The stored freq of 15 matches stormAlert.freq in CONFIG.
        assertEquals(8, body.getJSONArray("pushSettings").getJSONObject(0).getInt("pnType"))
        assertEquals(15, body.getJSONArray("pushSettings").getJSONObject(0).getInt("freq"))

        // Turning the switch off must send an unregister request and clear the preference.
        storm.performClick()
        waitFor { !SharedPrefsUtils.isStormApproachingEnabled }
        assertTrue(twcRequests.any { it.path == "/twc/push/unregister" })
        assertFalse(storm.isChecked)

        // With the service answering 500, turning the switch on fails: the switch and the
        // preference both stay off, and the problem toast shows.
        twcStatus = 500
        storm.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(storm.isChecked)
        assertFalse(SharedPrefsUtils.isStormApproachingEnabled)
        assertEquals(activity.getString(R.string.severe_weather_problem), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun zipsAreCheckedBeforeTheyAreSaved() {
        val activity = start()
        fun enter(vararg zips: String) = listOf(R.id.zipBox1, R.id.zipBox2, R.id.zipBox3)
            .forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(zips[i]) }

        // "abc" is rejected with a dialog naming it and the screen stays open; the empty third box
        // is not flagged.
        enter("12345", "abc", "")
        activity.findViewById<Button>(R.id.saveBt).performClick()
        assertEquals("\"abc\" is not a valid ZIP code.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(activity.isFinishing)

        // The empty third box is left out of the saved list, and a valid save closes the screen.
        enter("12345", "54321", "")
        activity.findViewById<Button>(R.id.saveBt).performClick()
        assertEquals(listOf("12345", "54321"), SharedPrefsUtils.severeWeatherZips!!.toList())
        assertTrue(activity.isFinishing)
    }

    companion object {
        /**
         * Only the fields the screen reads: storm and lightning settings, and the three standard
         * alert types whose names become titles.
         */
        const val CONFIG = """{
            "alerts_ibm_config": {"stormAlert": {"freq": 15, "maxStartTime": 60}, "lightningAlert": {"maxRange": 10.0, "subTypes": "cg"}},
            "alerts_standard": [{"type": "precipitation", "name": "Storm approaching"}, {"type": "lightning", "name": "Lightning nearby"},
                {"type": "weather", "name": "Severe weather"}]}"""
    }
}
