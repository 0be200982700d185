/*
 * Tests TwcUtils lightning and storm registration. TestServer's handler records every request into
 * requests. setUp binds, through Koin, a TwcService at TestServer's /twc/ path. It also grants
 * fine location, simulates a GPS fix at 42.0, -91.5 and sets a Braze push token. With only
 * stormAlert settings in the config, both registrations return false. With lightningAlert
 * settings, lightning registration succeeds, sends the config's range and subtypes, and stores the
 * coordinates it registered for.
 */
package com.torneren.android.app.utils

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.braze.Braze
import com.elnefen.android.hub.twcapi.TwcService
import com.torneren.android.app.TestServer
import com.torneren.android.app.loadAppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TwcUtilsTest {
    private val configServer = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

    @Before
    fun setUp() {
        // Every request gets an empty 200 answer, so the outcome depends only on config, location
        // and token.
        TestServer.handler = { requests += it; MockResponse() }
        loadKoinModules(module { single { TwcService(TestServer.server.url("/twc/").toString()) } })
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.0
            longitude = -91.5
        })
        Braze.getInstance(app).registeredPushToken = "push-token"
        // Waits up to 50 × 50 ms = 2.5 s for the token to read back. Once it is non-null the
        // remaining rounds do nothing.
        repeat(50) { if (Braze.getInstance(app).registeredPushToken == null) Thread.sleep(50) }
    }

    @After
    fun stopServer() = configServer.shutdown()

    @Test
    fun registrationNeedsTheConfigsSettingsAndStoresWhereItRegistered() {
        loadAppConfig(configServer, """{"alerts_ibm_config": {"stormAlert": {"freq": 15}}}""")
        assertFalse(runBlocking { TwcUtils.registerForStormApproaching(false) })
        assertFalse(runBlocking { TwcUtils.registerForNearbyLightning(false) })

        loadAppConfig(configServer, """{"alerts_ibm_config": {"lightningAlert": {"maxRange": 25.5, "subTypes": "cg,ic"}}}""")
        assertTrue(runBlocking { TwcUtils.registerForNearbyLightning(false) })

        // single() fails unless exactly one request was recorded, which proves the two calls that
        // returned false sent nothing.
        val settings = JSONObject(requests.single().body.readUtf8()).getJSONArray("pushSettings").getJSONObject(0)
        assertEquals(3, settings.getInt("pnType"))
        assertEquals(25.5, settings.getDouble("maxRange"), 0.0)
        assertEquals("cg,ic", settings.getString("subTypes"))
        assertEquals("0001", settings.getJSONArray("locs").getJSONObject(0).getString("ID"))
        // The stored coordinates are strings formed from the simulated fix.
        assertEquals("42.0", SharedPrefsUtils.savedLightningNearbyLatitude)
        assertEquals("-91.5", SharedPrefsUtils.savedLightningNearbyLongitude)
    }
}
