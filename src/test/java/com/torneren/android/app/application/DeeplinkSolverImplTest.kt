/*
 * Checks how the deeplink solver routes app links and drawer menu items to screens under
 * Robolectric. setUp loads an app config through a MockWebServer and builds a started activity.
 * Each check hands a link or menu item to the solver, which starts an activity from that activity.
 * opened() then pops the started intent off the activity's shadow and flattens it into a short
 * string: the class name plus any endpoint, url and coid extras.
 */
package com.torneren.android.app.application

import android.app.Activity
import android.net.Uri
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.google.firebase.analytics.FirebaseAnalytics
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.activity.SunsetActivity
import com.torneren.android.app.activity.settings.SettingsActivity
import com.torneren.android.app.activity.settings.push.PushCustomizationsActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.saved.SavedFeedActivity
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.searchScreen.SearchActivity
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkSolverImplTest {
    /**
     * Serves the app config for setUp; shut down after every test.
     */
    private val server = MockWebServer()
    private lateinit var activity: Activity
    /**
     * A getter rather than a stored value, so each access resolves the solver from Koin's global
     * context after setUp has loaded the config.
     */
    private val solver: DeeplinkSolver get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        // The config sets coid 1000 as the push home screen, the privacy and terms urls, and three
        // menu items whose deeplinks the tests map to screens below.
        loadAppConfig(server, """{"push_homescreen_coid": 1000, "connect_privacy_url": "http://x/privacy",
            "connect_terms_url": "http://x/terms", "menu": [
            {"type": "settings", "text": "Settings", "deeplink": "kcci://native/settings"},
            {"type": "webview", "text": "Map", "endpoint": "http://x/map", "deeplink": "kcci://native/content-map"},
            {"type": "webview", "text": "Radar", "endpoint": "http://x/radar", "deeplink": "kcci://native/weather/radar"}]}""")
        // setup() drives the activity through create, start and resume, so the solver can start
        // other activities from it.
        activity = Robolectric.buildActivity(SunsetActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun opened(): String {
        val intent = shadowOf(activity).nextStartedActivity
        return intent.component!!.className.substringAfterLast('.') + (intent.getStringExtra("endpoint")?.let { " $it" } ?: "") +
            (intent.getStringExtra("url")?.let { " $it" } ?: "") + intent.getIntExtra("coid", 0).takeIf { it > 0 }?.let { " $it" }.orEmpty()
    }

    /**
     * Passes the link to handleAppLink with null as the third argument and reports what it opened,
     * in opened()'s format.
     */
    private fun link(link: String): String {
        solver.handleAppLink(activity, Uri.parse(link), null)
        return opened()
    }

    @Test
    fun appLinksOpenTheirScreens() {
        // isDeeplink accepts the native scheme and a site weather path but rejects a site article
        // path, even though handleAppLink still opens articles below.
        assertTrue(solver.isDeeplink(Uri.parse("kcci://native/weather")))
        assertTrue(solver.isDeeplink(Uri.parse("https://www.kcci.com/weather/radar")))
        assertFalse(solver.isDeeplink(Uri.parse("https://www.kcci.com/article/2001")))

        assertEquals(MainActivity::class.java.simpleName, link("kcci://mainfeed"))
        // A link equal to the config's privacy url opens in the web view, with that url as its
        // endpoint.
        assertEquals("HtvWebViewActivity http://x/privacy", link("http://x/privacy"))
        assertEquals("SettingsActivity", link("kcci://native/settings"))
        assertEquals("HtvWebViewActivity http://x/map", link("kcci://native/content-map"))
        // The site's web url for the radar path resolves to the same menu item as its native
        // deeplink and opens that item's endpoint.
        assertEquals("HtvWebViewActivity http://x/radar", link("https://www.kcci.com/weather/radar"))
        assertEquals("FeedActivity alerts", link("https://www.kcci.com/alerts"))
        assertEquals("ArticleDetailActivity 2001", link("kcci://content/article/2001"))
        // Coid 1000 equals push_homescreen_coid from setUp, so this opens the main screen instead
        // of an article.
        assertEquals("MainActivity", link("kcci://content/article/1000"))
        assertEquals("MainActivity", link("kcci://content/podcast/2001"))
        // The coid comes from the last path segment after the slug, and the query is ignored for
        // routing. The utm parameters are logged as a campaign event, which is checked below.
        assertEquals("ArticleDetailActivity 2002", link("https://www.kcci.com/article/new-bridge/2002?utm_source=mail&utm_campaign=fall"))
        // An unknown site path falls back to the main screen.
        assertEquals("MainActivity", link("https://www.kcci.com/about"))
        // The events logged during all the links above must include a campaign_details event
        // carrying the utm_campaign value fall.
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents
        assertTrue(events.any { it.startsWith("campaign_details") && "fall" in it })
    }

    @Test
    fun everyDrawerItemTypeOpensItsScreen() {
        // Builds a menu item with the given type and endpoint, an ad tag and coid 2001, hands it
        // to handleMenuItem, drops the Boolean result and reports what was opened.
        fun item(type: MenuType, endpoint: String? = null) =
            solver.handleMenuItem(activity, MenuItem(type, "Title", endpoint = endpoint, ad_tag = "tag", coid = 2001)).let { opened() }

        assertEquals(SearchActivity::class.java.simpleName, item(MenuType.search))
        // For feed items the endpoint picks the screen. main, weather and saved each have their
        // own activity; any other endpoint opens FeedActivity with it.
        assertEquals(MainActivity::class.java.simpleName, item(MenuType.feed, "main"))
        assertEquals(WeatherActivity::class.java.simpleName, item(MenuType.feed, "weather"))
        assertEquals(SavedFeedActivity::class.java.simpleName, item(MenuType.feed, "saved"))
        assertEquals("FeedActivity news/local", item(MenuType.feed, "news/local"))
        assertEquals(SettingsActivity::class.java.simpleName, item(MenuType.settings))
        assertEquals("FeedActivity alerts", item(MenuType.alerts))
        assertEquals("FeedActivity closings", item(MenuType.closings))
        // A content item opens the article of its own coid, 2001.
        assertEquals("ArticleDetailActivity 2001", item(MenuType.content))
        assertEquals(PushCustomizationsActivity::class.java.simpleName, item(MenuType.alerts_custom))
        assertEquals("HtvWebViewActivity http://x/page", item(MenuType.webview, "http://x/page"))
        // An item without a type opens nothing and handleMenuItem returns false. opened() is not
        // called here, because it would fail with no intent.
        assertFalse(solver.handleMenuItem(activity, MenuItem(null, "No type")))
    }
}
