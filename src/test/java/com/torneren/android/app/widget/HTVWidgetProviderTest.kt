/*
 * Tests the home-screen widget: HTVWidgetProvider scheduling work, UpdateWidgetDataWorker fetching
 * data into the widget, and WidgetView choosing layout and text. workStates reads back the three
 * unique jobs by name. runDataWorker builds the worker by hand and runs it once. The main test
 * creates a widget, expects three enqueued jobs and runs the worker against the mock server. It
 * then reads text from the rendered widget, resizes it to show the top story, follows the story
 * click, and on disable expects every job cancelled. Two more tests check the expanded-layout
 * height threshold and a story's age suffix.
 */
package com.torneren.android.app.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.data.WidgetTopStory
import com.torneren.android.app.R
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.SharedPrefsUtils
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HTVWidgetProviderTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(app)
    /**
     * Runs each task inline on the calling thread, so work and database writes finish before the
     * next line.
     */
    private val direct = Executor { it.run() }
    /**
     * Shared by the WorkManager delegate and the worker runs. It is closed only after the delegate
     * is cleared.
     */
    private val db = WorkDatabase.create(app, direct, true)

    /** WorkManager on this thread with an in-memory database and no scheduler: work is only recorded. */
    @Before
    fun setUpWorkManager() {
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        val tasks = WorkManagerTaskExecutor(direct)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, tasks, db, emptyList(), Processor(app, config, tasks, db, emptyList())))
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the delegate first keeps a later test from reaching this test's closed
        // database.
        WorkManagerImpl.setDelegate(null)
        db.close()
    }

    /**
     * single() asserts that each unique name has exactly one WorkInfo.
     */
    private fun workStates() = listOf("widget_kcci_update_now_job", "widget_kcci_periodic_data_job", "widget_kcci_periodic_ui_job")
        .map { WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().single().state }

    private fun runDataWorker(): ListenableWorker.Result {
        // Hand-built parameters let the worker run outside WorkManager. The progress and
        // foreground updaters return futures that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        // doWork suspends, so runBlocking waits for the fetch and the widget update.
        return runBlocking { UpdateWidgetDataWorker(app, params).doWork() }
    }

    private fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aWidgetLoadsItsDataAndShowsWeatherAlertsAndTheTopStory() {
        val shadow = shadowOf(widgets)
        val id = shadow.createWidget(HTVWidgetProvider::class.java, R.layout.widget_layout_minimized)
        assertEquals(List(3) { WorkInfo.State.ENQUEUED }, workStates())

        server.enqueue(MockResponse().setBody(WIDGET))
        // Api is pointed at the server only now, because creating the widget merely records the
        // jobs and the worker runs only when called.
        Api.init(ApiConfigEvent("http", "localhost:${server.port}", "kcci"))
        assertEquals(ListenableWorker.Result.success(), runDataWorker())
        assertEquals("/kcci/widget", server.takeRequest().path)
        // Built from temp "72", a degree sign, conditions "Sunny" and "in" plus the city.
        assertEquals("72°Sunny in Des Moines", shadow.getViewFor(id).textOf(R.id.weather_description))
        // The count comes from the two entries in the alerts array.
        assertEquals("2 alerts", shadow.getViewFor(id).textOf(R.id.alerts_number))

        // The user makes it tall: the top story shows and opens the story.
        widgets.updateAppWidgetOptions(id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to 200))
        // The provider's callback is called directly with the options just stored, so the widget
        // re-renders at the new height.
        shadow.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, widgets, id, widgets.getAppWidgetOptions(id))
        assertEquals("Top Story City council approves new bridge", shadow.getViewFor(id).textOf(R.id.top_story))
        shadow.getViewFor(id).findViewById<View>(R.id.top_story).performClick()
        val started = shadowOf(app).nextStartedActivity
        // The click starts an activity carrying the story's coid 2001 from WIDGET.
        assertEquals(2001, started.getIntExtra("coid", 0))

        // With the server down the request fails, and the worker asks for a retry rather than
        // failing.
        server.shutdown()
        assertEquals(ListenableWorker.Result.retry(), runDataWorker())

        shadow.getAppWidgetProviderFor(id).onDisabled(app)
        assertEquals(List(3) { WorkInfo.State.CANCELLED }, workStates())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun theExpandedLayoutStartsAtTheMinimumResizableHeightInDp() {
        // xhdpi scales 1 dp to 2 px, so the split between 179 and 180 shows the threshold is
        // compared in dp.
        assertEquals(R.layout.widget_layout_minimized, WidgetView.getRemoteViews(app, 250, 179).layoutId)
        assertEquals(R.layout.widget_layout_expanded, WidgetView.getRemoteViews(app, 250, 180).layoutId)
    }

    @Test
    fun onlyAStoryOlderThanFourHoursShowsItsAge() {
        fun topStoryAged(hours: Int): String {
            // hours × 3,600,000 ms is computed as Long, so the age cannot overflow Int.
            val story = MediaStub().apply { title = "Bridge"; pub_date = Date(System.currentTimeMillis() - hours * 3_600_000L) }
            SharedPrefsUtils.widgetData = AppGson.CUSTOM.toJson(WidgetData(top_story = WidgetTopStory(story)))
            // Inflating the RemoteViews into a FrameLayout gives real views to read the text from.
            return WidgetView.getRemoteViews(app, 250, 200).apply(app, FrameLayout(app)).textOf(R.id.top_story)
        }
        // There are two spaces between the title and the age.
        assertEquals("Top Story Bridge  5 hours ago", topStoryAged(5))
    }

    private companion object {
        const val WIDGET = """{"alerts": {"alerts": [{"title": "Storm warning"}, {"title": "Tornado watch"}]},
            "icon": "clear", "temp": "72", "conditions": "Sunny", "city": "Des Moines",
            "top_story": {"story": {"coid": 2001, "type": "article", "title": "City council approves new bridge",
            "pub_date": "2030-01-01T00:00:00Z"}}}"""
    }
}
