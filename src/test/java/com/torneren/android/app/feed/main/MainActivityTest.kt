/*
 * Runs the main screen against a MockWebServer. The tests cover feed rendering with a weather
 * unit, a tabbox and an alerts link into a second feed screen; the error view when the server is
 * down; and the navigation drawer built from the config menu. The drawer tests also cover
 * expanding a subsection, reloading the menu, and the added close, CCPA and settings entries.
 * serveContentApi maps request paths to bodies, and runUntil polls until a view condition holds.
 */
package com.torneren.android.app.feed.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.braze.Braze
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.R
import com.torneren.android.app.feed.FeedActivity
import com.torneren.android.app.runUntil
import com.torneren.android.app.serveContentApi
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private companion object {
        /**
         * The config path that every test serves, each with its own body.
         */
        const val CONFIG = "/kcci/config"
    }

    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Two feed groups, the second with two subsections, plus an item of an unknown type that the
     * drawer leaves out.
     */
    private val menu = """[
        {"type": "feed", "text": "Home", "endpoint": "main"},
        {"type": "feed", "text": "News", "endpoint": "news", "subsection": [
            {"type": "feed", "text": "Local", "endpoint": "news/local"},
            {"type": "feed", "text": "Politics", "endpoint": "news/politics"}]},
        {"type": "unknown-type", "text": "Dropped"}]"""

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Texts of the direct TextView children that are shown; nested views are not searched.
     */
    private fun ViewGroup.texts() = children.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

    @Test
    fun theMainFeedListsTheWeatherAndATabboxAndTheAlertCountOpensTheAlertsFeed() {
        // The main feed has a weather unit, a poll unit and a tabbox. The alerts feed is served
        // for the click at the end.
        serveContentApi(server, mapOf(CONFIG to "{}", "/kcci/feed/main" to """{"units": [
            {"type": "weather", "city": "Des Moines", "temp": "72", "conditions": "Partly cloudy", "icon": "cloudy", "alerts": "2"},
            {"type": "poll"},
            {"type": "tabbox", "tabs": [{"title": "Top", "content": [{"coid": 1, "title": "Bridge approved"}]},
                {"title": "Weather", "content": [{"coid": 2, "title": "Rain returns"}, {"coid": 3, "title": "Fair opens"}]}]}]}""",
            "/kcci/feed/alerts" to """{"title": "Weather Alerts", "units": [{"type": "content", "content": {"coid": 4, "title": "Tornado watch"}}]}"""))
        val activity = start()
        val recycler = activity.findViewById<RecyclerView>(R.id.customFeedRecycler)
        // Waits until two rows are laid out.
        runUntil { recycler.childCount == 2 }

        // the unit of a type the app doesn't know is left out
        assertEquals(2, recycler.adapter!!.itemCount)
        // A degree sign is appended to the temperature.
        assertEquals("72°", activity.findViewById<TextView>(R.id.forecastTemperature).text.toString())
        assertEquals("Partly cloudy", activity.findViewById<TextView>(R.id.forecastConditions).text.toString())
        val alerts = activity.findViewById<TextView>(R.id.weatherAlertsCount)
        // The alerts value "2" is shown as "2 alerts".
        assertEquals("2 alerts", alerts.text.toString())

        val tabHost = activity.findViewById<TabHost>(R.id.tabhost)
        // Clicking the second tab switches the tab host to the Weather content.
        tabHost.tabWidget.getChildTabViewAt(1).performClick()
        assertEquals(listOf("Rain returns", "Fair opens"), (tabHost.currentView as ViewGroup).texts())

        alerts.performClick()
        val next = shadowOf(activity).nextStartedActivity
        // The intent started by the click is fed to a new FeedActivity, which loads the alerts
        // feed and takes its title from that response.
        val alertsFeed = Robolectric.buildActivity(FeedActivity::class.java, next).setup().get()
        val list = alertsFeed.findViewById<RecyclerView>(R.id.customFeedRecycler)
        runUntil { list.childCount == 1 }
        assertEquals("Weather Alerts", alertsFeed.supportActionBar!!.title)
        assertEquals(listOf("Tornado watch"), list.texts())
    }

    @Test
    fun withTheServerStoppedTheFeedShowsTheErrorView() {
        serveContentApi(server, mapOf(CONFIG to "{}"))
        // Shut down once the paths are registered, so every request fails.
        server.shutdown()
        val activity = start()
        val error = activity.findViewById<View>(R.id.error_container)
        runUntil { error.isShown }

        assertTrue(error.isShown)
        // The loading view is hidden once the error is showing.
        assertFalse(activity.findViewById<View>(R.id.loadingView).isShown)
    }

    private fun MainActivity.drawerList() = findViewById<ExpandableListView>(R.id.drawerListview)

    /**
     * The drawer's top-level MenuItems, in adapter order.
     */
    private fun MainActivity.groups(): List<MenuItem> {
        val adapter = drawerList().expandableListAdapter
        return (0 until adapter.groupCount).map { adapter.getGroup(it) as MenuItem }
    }

    @Test
    fun theHamburgerOpensTheDrawerBuiltFromTheConfigMenu() {
        serveContentApi(server, mapOf(CONFIG to """{"copyright": "KCCI-TV", "menu": $menu}"""))
        val activity = start()

        val toolbar = activity.findViewById<Toolbar>(R.id.appbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // frames: the drawer slides as the screen is drawn
        val frame = Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))
        // 500 ms of main-looper time in all, with the window drawn after each 50 ms step.
        repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); activity.window.decorView.draw(frame) }
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(activity.drawerList()))

        // Settings is appended after the config's items, and the unknown type is dropped.
        assertEquals(listOf("Home", "News", "Settings"), activity.groups().map { it.text })
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("\u00A9 $year KCCI-TV", activity.findViewById<TextView>(R.id.drawer_copyright).text.toString())

        val list = activity.drawerList()
        // Builds the group view anew on each call with the current expanded state, so the arrow's
        // click acts on the group's present state.
        fun newsArrow() = list.expandableListAdapter.getGroupView(1, list.isGroupExpanded(1), null, list)
            .findViewById<View>(R.id.expandIconsContainer)
        // The first click expands News and the second collapses it.
        newsArrow().performClick()
        assertTrue(list.isGroupExpanded(1))
        newsArrow().performClick()
        assertFalse(list.isGroupExpanded(1))

        // Once the new config is served and the looper idled, the drawer holds that config's
        // single item plus Settings.
        serveContentApi(server, mapOf(CONFIG to """{"menu": [{"type": "search", "text": "Search"}]}"""))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Search", "Settings"), activity.groups().map { it.text })
    }

    @Test
    fun theDrawerListAddsTheCloseCcpaAndSettingsItemsInStep() {
        val accessibility = RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager::class.java)
        // Touch exploration is on, which brings in the Close menu entry asserted first below.
        shadowOf(accessibility).setEnabled(true)
        shadowOf(accessibility).setTouchExplorationEnabled(true)
        serveContentApi(server, mapOf(CONFIG to """{"ccpa_nav": true, "ccpa_navtext": "Do Not Sell", "ccpa_appurldroid": "http://x/ccpa",
            "menu": [{"type": "settings", "text": "My Settings"}, {"type": "feed", "text": "News", "endpoint": "news",
            "subsection": [{"type": "feed", "text": "Local", "endpoint": "news/local"}]}]}"""))
        val activity = start()

        val groups = activity.groups()
        // Close menu comes first; the config's own settings item takes the place of the default
        // Settings; the CCPA entry, using ccpa_navtext, comes last.
        assertEquals(listOf("Close menu", "My Settings", "News", "Do Not Sell"), groups.map { it.text })
        val deviceId = Braze.getInstance(activity).deviceId
        assertEquals(MenuType.ccpa, groups[3].type)
        // The CCPA item's endpoint is the configured url with the device id appended as
        // coreappand.
        assertEquals("http://x/ccpa?coreappand=$deviceId", groups[3].endpoint)
        val adapter = activity.drawerList().expandableListAdapter
        // Only News has a child, Local.
        assertEquals(listOf(0, 0, 1, 0), groups.indices.map { adapter.getChildrenCount(it) })
        assertEquals("Local", (adapter.getChild(2, 0) as MenuItem).text)
    }
}
