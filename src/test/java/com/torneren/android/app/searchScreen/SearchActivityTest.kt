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

    @Test
    fun aQueryListsItsHitsNoHitsShowNoResultsAndAFailureShowsTheError() {
        Api.init(ApiConfigEvent("http", "localhost:${server.port}", "kcci"))
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val query = activity.findViewById<EditText>(R.id.searchEdit)
        fun search(text: String, response: MockResponse) {
            server.enqueue(response)
            query.setText(text)
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            repeat(50) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                if (activity.findViewById<View>(R.id.loadingSpinner).visibility != View.VISIBLE) return
                Thread.sleep(20)
            }
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)

        search("weather", MockResponse().setBody("""{"total": 2, "hits": [{"coid": 1, "title": "Storms roll in"}, {"coid": 2, "title": "Snow ahead"}]}"""))
        assertEquals("/kcci/search?q=weather&page=1", server.takeRequest().path)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.noResults).visibility)

        search("zzzz", MockResponse().setBody("""{"total": 0, "hits": []}"""))
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noResults).visibility)

        search("storms", MockResponse().setResponseCode(500))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorContainer).visibility)
    }
}
