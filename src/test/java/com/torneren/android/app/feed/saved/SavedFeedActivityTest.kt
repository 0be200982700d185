/*
 * Robolectric tests of the saved-content screen, run against a mock content server. Each test
 * starts from an empty saved list with the saved-content flag cleared. The first test covers the
 * empty state and how the tutorial shows, hides and reappears. The second checks that saved coids
 * are requested and listed newest first.
 */
package com.torneren.android.app.feed.saved

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.data.local.SavedContentManager
import com.torneren.android.app.runUntil
import com.torneren.android.app.serveContentApi
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedFeedActivityTest {
    /**
     * Passed to serveContentApi, which answers the screen's requests; it is shut down after each
     * test.
     */
    private val server = MockWebServer()

    @Before
    fun nothingSavedYet() {
        SavedContentManager.removeAll(SavedContentManager.savedCoids)
        SharedPrefsUtils.hasSavedContent = false
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * loading has begun.
     */
    private fun start() = Robolectric.buildActivity(SavedFeedActivity::class.java).setup().get()

    @Test
    fun withNothingSavedTheNothingSavedViewShowsAndTheTutorialUntilItsOkIsTapped() {
        // The config path is answered with an empty JSON object, so the screen runs on default
        // settings.
        serveContentApi(server, mapOf("/kcci/config" to "{}"))
        val activity = start()
        val nothingSaved = activity.findViewById<View>(R.id.nothing_saved)
        // Content loads asynchronously, so the loop waits for the empty view before asserting.
        runUntil { nothingSaved.isShown }

        assertTrue(nothingSaved.isShown)
        val countButton = activity.findViewById<TextView>(R.id.savedContentButton)
        assertEquals("★ 0", countButton.text.toString())
        val tutorial = activity.findViewById<View>(R.id.savedFeedTutorialRoot)
        assertTrue(tutorial.isShown)
        activity.findViewById<View>(R.id.savedFeedOkBt).performClick()
        assertFalse(tutorial.isShown)
        // Tapping the count button brings the dismissed tutorial back.
        countButton.performClick()
        assertTrue(tutorial.isShown)

        // A fresh launch keeps the tutorial hidden, so dismissing it with OK must persist beyond
        // the first activity.
        assertFalse(start().findViewById<View>(R.id.savedFeedTutorialRoot).isShown)
    }

    @Test
    fun twoSavedCoidsAreListedNewestFirst() {
        SavedContentManager.put(2001)
        SavedContentManager.put(3001)
        // Saved in the order 2001 then 3001, the content request lists 3001 first; %2C is the
        // URL-encoded comma between the coids.
        serveContentApi(server, mapOf("/kcci/config" to "{}", "/kcci/content?coids=3001%2C2001" to """[
            {"type": "gallery", "coid": 3001, "title": "Storms roll in"}, {"type": "article", "coid": 2001, "title": "Bridge approved"}]"""))
        val list = start().findViewById<RecyclerView>(R.id.customFeedRecycler)
        // The list fills only after the mocked response arrives, hence the wait for both rows.
        runUntil { list.childCount == 2 }

        // Each row is expected to be a plain TextView holding the title, in the order 3001 then
        // 2001.
        assertEquals(listOf("Storms roll in", "Bridge approved"), list.children.map { (it as TextView).text.toString() }.toList())
    }
}
