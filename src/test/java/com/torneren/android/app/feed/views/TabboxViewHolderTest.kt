/*
 * Robolectric test of the tabbox feed row, bound inside a weather activity that serves as its
 * host. A tabbox unit is parsed from JSON with tab 1 preselected. The test taps tabs and reads the
 * analytics log to check three things: the selected tab is written back into the unit, each tap
 * logs one event, and rebinding the same unit restores the tab without doubling the listeners.
 */
package com.torneren.android.app.feed.views

import android.widget.FrameLayout
import android.widget.TabHost
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.TabboxUnit
import com.torneren.android.app.R
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.serveContentApi
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TabboxViewHolderTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theSelectedTabIsKeptAndEachTabChangeSendsAnEvent() {
        // The host activity needs a config response before it can start.
        serveContentApi(server, mapOf("/kcci/config" to "{}"))
        val activity = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        // The "type" field makes the custom Gson pick the unit subclass, which is why the cast to
        // TabboxUnit holds.
        val unit = AppGson.CUSTOM.fromJson("""{"type": "tabbox", "tabs": [{"title": "Top", "content": [{"title": "Bridge"}]},
            {"title": "Weather", "content": [{"title": "Rain"}]}]}""", FeedUnit::class.java) as TabboxUnit
        unit.selectedTab = 1
        val holder = TabboxViewHolder.create(FrameLayout(activity))
        holder.setupView(unit, activity, 0)
        val tabHost = holder.itemView.findViewById<TabHost>(R.id.tabhost)
        fun tap(tab: Int) = tabHost.tabWidget.getChildTabViewAt(tab).performClick()
        // Analytics events are read from the log under the AnalyticsService tag, keeping only
        // those with action=tab.
        fun tabEvents() = ShadowLog.getLogsForTag("AnalyticsService").map { it.msg }.filter { "action=tab," in it }

        // The binding starts on the unit's stored tab, not on tab 0.
        assertEquals(1, tabHost.currentTab)
        tap(0)
        // Tapping writes the new index back into the unit, which is what lets a rebind restore it.
        assertEquals(0, unit.selectedTab)
        assertEquals(true, "label=Top," in tabEvents().single())
        tap(1)
        assertEquals(true, "label=Weather," in tabEvents().last())

        // After the last tap the unit holds tab 1 again, so the rebind must land on tab 1.
        holder.setupView(unit, activity, 0)
        assertEquals(1, tabHost.currentTab)
        tap(0)
        // The total is three events, not four: the rebind logs nothing itself and does not
        // register a second listener that would double the next tap.
        assertEquals(3, tabEvents().size)
    }
}
