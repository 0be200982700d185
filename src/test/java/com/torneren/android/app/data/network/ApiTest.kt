/*
 * Tests the config API. The config is fetched from the station's path and posted as a sticky
 * EventBus event. A failed reload leaves the previously loaded config in place. A socket timeout
 * maps to ApiTimeoutException.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.Application
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import java.net.SocketTimeoutException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theConfigIsLoadedFromTheStationPathAndPostedSticky() {
        loadAppConfig(server, """{"copyright": "KCCI", "menu": [{"type": "alerts-custom", "text": "Alerts"}]}""")

        // The first request the server received is the config fetch.
        assertEquals("/kcci/config", server.takeRequest().path)
        val config = Application.INSTANCE.appConfig!!
        // Posted sticky, so a subscriber that registers later still gets this same config.
        assertEquals(config, EventBus.getDefault().getStickyEvent(AppConfigUpdatedEvent::class.java).appConfig)
    }

    @Test
    fun aFailedReloadKeepsTheConfigLoadedBefore() {
        loadAppConfig(server, """{"copyright": "KCCI"}""")
        // Only the next response fails; the config loaded just above stays.
        server.enqueue(MockResponse().setResponseCode(500))

        // The failure comes back as a Failure result, not an exception; runBlocking waits for the
        // suspend call.
        assertTrue(runBlocking { Api.instance.getAppConfig() } is Failure)
        assertEquals("KCCI", Application.INSTANCE.appConfig!!.copyright)
    }

    @Test
    fun aTimeoutBecomesApiTimeoutException() {
        // convertToApiResult turns a Left holding a raw socket timeout into a Failure that wraps
        // ApiTimeoutException.
        val result = Either.Left(SocketTimeoutException()).convertToApiResult()

        assertTrue((result as Failure).error is ApiTimeoutException)
    }
}
