/*
 * Checks that updateUserOptOutStatus leaves the stored CCPA status alone in three cases: the
 * consent check turned off, a server error, and an empty consent url. The repository is built
 * directly with a lambda that reads the application's current config. Each loadAppConfig call
 * below therefore changes what this same repository sees.
 */
package com.torneren.android.app.application.ccpa

import com.braze.Braze
import com.torneren.android.app.application.Application
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CCPARepositoryTest {
    private val server = MockWebServer()
    private val consent = MockWebServer()

    @After
    fun stopServers() {
        server.shutdown()
        consent.shutdown()
    }

    private val deviceId get() = Braze.getInstance(RuntimeEnvironment.getApplication()).deviceId

    @Test
    fun withoutTheConsentCheckOrOnAFailureTheStoredStatusStays() {
        SharedPrefsUtils.ccpaRdp = 1
        loadAppConfig(server, """{"dp_cf": false, "dp_cf_url": "${consent.url("/consent")}"}""")
        // the application's own check at start sees this config and asks nothing
        Thread.sleep(500)
        // Because the config is read through a lambda, the later reloads reach this same
        // repository.
        val repository = CCPARepositoryImpl({ Application.INSTANCE.appConfig }, okhttp3.OkHttpClient())
        runBlocking { repository.updateUserOptOutStatus(deviceId) }
        // With dp_cf false, no request is sent and the stored 1 is kept.
        assertEquals(0, consent.requestCount)
        assertEquals(1, SharedPrefsUtils.ccpaRdp)

        loadAppConfig(server, """{"dp_cf": true, "dp_cf_url": "${consent.url("/consent")}"}""")
        // The next consent answer is a 500.
        consent.enqueue(MockResponse().setResponseCode(500))
        runBlocking { repository.updateUserOptOutStatus(deviceId) }
        assertEquals(1, consent.requestCount)
        // After the failed request, the stored 1 still reads as opted out.
        assertTrue(repository.hasUserOptedOutOfSale())

        // With an empty url no request is made, so the count stays at 1 from the failing call.
        loadAppConfig(server, """{"dp_cf": true, "dp_cf_url": ""}""")
        runBlocking { repository.updateUserOptOutStatus(deviceId) }
        assertEquals(1, consent.requestCount)
        // The stored status is still 1.
        assertFalse(SharedPrefsUtils.ccpaRdp != 1)
    }
}
