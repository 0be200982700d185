/*
 * Runs SearchActivity against a MockWebServer. start points Api at the server for site kcci.
 * search enqueues one response, types a query, fires the search IME action and waits. awaitLoad
 * polls the loading spinner. The server hands enqueued responses out in order, so each enqueue
 * must come before the action that sends its request. The tests check hit count, the noResults
 * view and the error container, and that a failed page-2 load is retried on the next scroll.
 */
package com.torneren.android.app.searchScreen

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    private fun start(): SearchActivity {
        Api.init(ApiConfigEvent("http", "localhost:${server.port}", "kcci"))
        return Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    /** Runs the main looper until the spinner is gone (at most about five seconds). */
    private fun SearchActivity.awaitLoad() = repeat(50) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The return leaves awaitLoad itself, because repeat is inline. If the spinner never
        // hides, the loop just ends after 50 rounds.
        if (findViewById<View>(R.id.loadingSpinner).visibility != View.VISIBLE) return
        // Idling the looper only advances the main thread, so a real sleep gives the network
        // thread time to answer.
        Thread.sleep(20)
    }

    private fun SearchActivity.search(text: String, response: MockResponse) {
        server.enqueue(response)
        val query = findViewById<EditText>(R.id.searchEdit)
        query.setText(text)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitLoad()
    }

    @Test
    fun aQueryListsItsHitsNoHitsShowNoResultsAndAFailureShowsTheError() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        activity.search("weather", MockResponse().setBody("""{"total": 2, "hits": [{"coid": 1, "title": "Storms roll in"}, {"coid": 2, "title": "Snow ahead"}]}"""))
        // The query goes out with page=1 first. The later asserts in
        // aFailedNextPageLoadsAgainOnTheNextScroll count pages by this parameter.
        assertEquals("/kcci/search?q=weather&page=1", server.takeRequest().path)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.noResults).visibility)

        activity.search("zzzz", MockResponse().setBody("""{"total": 0, "hits": []}"""))
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noResults).visibility)

        activity.search("storms", MockResponse().setResponseCode(500))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorContainer).visibility)
    }

    @Test
    fun aFailedNextPageLoadsAgainOnTheNextScroll() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // 20 hits out of a total of 60 leave more pages to fetch, so scrolling to the end asks for
        // page 2.
        val page = """{"total": 60, "hits": [${(1..20).joinToString { """{"coid": $it, "title": "Story $it"}""" }}]}"""
        activity.search("weather", MockResponse().setBody(page))

        server.enqueue(MockResponse().setResponseCode(500))
        // Scrolling far past the end triggers the next-page load, which gets the 500 just
        // enqueued.
        list.scrollBy(0, 100_000)
        activity.awaitLoad()
        server.enqueue(MockResponse().setBody(page))
        // A one-pixel scroll is enough to trigger loading again. It gets the good page, so 20 + 20
        // gives 40 items.
        list.scrollBy(0, -1)
        activity.awaitLoad()

        // The timeout makes a missing request come back as null instead of blocking.
        // substringAfter('&') keeps just "page=N".
        assertEquals(listOf("page=1", "page=2", "page=2"), List(3) { server.takeRequest(1, TimeUnit.SECONDS)?.path?.substringAfter('&') })
        assertEquals(40, list.adapter!!.itemCount)
    }
}
