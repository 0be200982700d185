/*
 * Runs the start-up CCPA flow end to end. With the consent check enabled in the config, the
 * application asks the consent server for this device, stores the opt-out and sets comScore's
 * persistent label. A settings screen then shows the configured link text, and clicking it opens
 * the CCPA url with the device id. The comscore package is instrumented by Robolectric so its
 * classes run inside the test sandbox.
 */
package com.torneren.android.app.application.ccpa

import android.content.Intent
import android.widget.TextView
import com.braze.Braze
import com.comscore.Analytics
import com.torneren.android.app.R
import com.torneren.android.app.activity.settings.SevereWeatherAlertsActivity
import com.torneren.android.app.application.Application
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In a sandbox of its own: ComscoreWrapper keeps the repository of the first application it sees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.comscore"])
class CCPAConsentTest {
    private val server = MockWebServer()
    /**
     * A second server that answers only the consent request, so its path can be checked apart from
     * the config load.
     */
    private val consent = MockWebServer()

    @After
    fun stopServers() {
        server.shutdown()
        consent.shutdown()
    }

    /**
     * Braze's device id, which the app puts into both the consent request and the CCPA link.
     */
    private val deviceId get() = Braze.getInstance(RuntimeEnvironment.getApplication()).deviceId

    @Test
    fun atStartTheConsentFunctionsOptOutIsStoredLabelledAndLinked() {
        // Starts from a stored 0, so the 1 asserted below can only come from the consent response.
        SharedPrefsUtils.ccpaRdp = 0
        // The response's dp value, 1, is what ends up stored as ccpaRdp.
        consent.enqueue(MockResponse().setBody("""{"data": {"dp": 1}}"""))
        loadAppConfig(server, """{"dp_cf": true, "dp_cf_url": "${consent.url("/consent")}", "ccpa_nav": true,
            "ccpa_linktext": "Do Not Sell My Info", "ccpa_appurldroid": "http://x/ccpa"}""")

        val repository = Application.INSTANCE.ccpaRepository
        // The check runs off the test thread, so this polls the label every 50 ms for up to 100
        // rounds, about 5 seconds, until it reads 0.
        repeat(100) { if (Analytics.getConfiguration().getPersistentLabel("cs_ucfr") != "0") Thread.sleep(50) }
        // takeRequest blocks until the consent request arrives; the device id is passed as the
        // deviceId query parameter.
        assertEquals("/consent?deviceId=$deviceId", consent.takeRequest().path)
        assertTrue(repository.hasUserOptedOutOfSale())
        assertEquals(1, SharedPrefsUtils.ccpaRdp)
        assertEquals("0", Analytics.getConfiguration().getPersistentLabel("cs_ucfr"))

        val screen = Robolectric.buildActivity(SevereWeatherAlertsActivity::class.java).setup().get()
        val link = screen.findViewById<TextView>(R.id.ccpaLinkTextTv)
        assertEquals("Do Not Sell My Info", link.text.toString())
        (link.parent as android.view.View).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The configured CCPA url gets coreappand set to the device id.
        assertEquals("http://x/ccpa?coreappand=$deviceId", opened.dataString)
    }
}
