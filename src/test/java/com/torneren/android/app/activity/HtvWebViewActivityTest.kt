/*
 * Starts the web-view screen through Navigator and builds it from the intent that Navigator
 * started. It checks that the screen loads the given URL, titles its toolbar and keeps the ad tag
 * path in its meta. It then calls the web view's client directly to show which links stay in the
 * view and which are passed on.
 */
package com.torneren.android.app.activity

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.torneren.android.app.R
import com.torneren.android.app.utils.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HtvWebViewActivityTest {
    @Test
    fun aUrlOpensInTheWebViewAndANonHttpLinkGoesToTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        // Navigator needs a started activity to launch from. The intent it starts is recorded on
        // the application's shadow, and the next line reads it back, so the screen gets exactly
        // the extras Navigator set.
        Navigator.startWebViewActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), "Radar", HtvWebViewActivity.Type.URL, "http://x/radar.html", "weather/radar")
        val activity = Robolectric.buildActivity(HtvWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("http://x/radar.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("Radar", activity.findViewById<Toolbar>(R.id.webViewToolbar).title.toString())
        assertEquals("weather/radar", activity.meta!!.ad_dfp_tagV2)

        // The shadow's webViewClient getter is deprecated, which is what the suppression covers.
        @Suppress("DEPRECATION")
        val client = shadowOf(webView).webViewClient
        // False means the web view loads the link itself. True means the client handled it, here
        // by starting an ACTION_VIEW intent for the tel: link, which the next lines read back.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://x/radar.html?zoom=2"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5152478888"))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("tel:5152478888", browser.dataString)
    }
}
