/*
 * Checks the activity that opens notification links. A click-tracking URL is resolved through
 * DeeplinkRepository, which follows a redirect from a fake click server. The router must then
 * start the article screen for the content id found in the redirect target. The app config comes
 * from a second fake server, and both servers are shut down after each test.
 */
package com.torneren.android.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torneren.android.app.application.deeplink.DeeplinkRepository
import com.torneren.android.app.loadAppConfig
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationRouterActivityTest {
    /**
     * Serves only the app config, through loadAppConfig.
     */
    private val server = MockWebServer()
    /**
     * Answers the click-resolution request with whatever the test enqueued.
     */
    private val clicks = MockWebServer()

    @After
    fun stopServers() {
        server.shutdown()
        clicks.shutdown()
    }

    /**
     * Builds a VIEW intent aimed at the router, with a "cid" extra. It then idles the main looper
     * up to 50 times with 20 ms sleeps, about one second, until the router is finishing. At that
     * point it returns the activity the router started, and if the router never finishes it fails.
     */
    private fun route(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), NotificationRouterActivity::class.java)
            .putExtra("cid", "campaign-1")
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, intent).setup().get()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (router.isFinishing) return shadowOf(router).nextStartedActivity
            Thread.sleep(20)
        }
        throw AssertionError("the router did not finish")
    }

    @Test
    fun anEmailClickLinkOpensTheArticleItRedirectsTo() {
        loadAppConfig(server, """{"push_homescreen_coid": 1000, "connect_privacy_url": "http://x/privacy", "connect_terms_url": "http://x/terms"}""")
        // A 302 whose Location is a custom-scheme content link; 3001 is the id the router must
        // pass on as the "coid" extra.
        clicks.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "kcci://content/gallery/3001"))
        // Rebinds DeeplinkRepository in Koin with the click server's /clicks/ URL as its base, so
        // the click request reaches this server.
        loadKoinModules(module { single { DeeplinkRepository(OkHttpClient(), clicks.url("/clicks/").toString()) } })
        val clicked = route("https://clicks.kcci.com/ls/click?upn=storm-gallery")
        // The expected path shows that the clicked link's host is dropped and its path and query
        // are appended to the base URL.
        assertEquals("/clicks/ls/click?upn=storm-gallery", clicks.takeRequest().path)
        assertEquals(ArticleDetailActivity::class.java.name, clicked.component!!.className)
        assertEquals(3001, clicked.getIntExtra("coid", 0))
    }
}
