/*
 * Tests ArticleDetailActivity started as the app starts it. open has Navigator launch from a
 * throwaway activity, builds ArticleDetailActivity from the recorded intent, and polls until the
 * activity finishes or shows a headline. The cases are an article whose HTML body is shown as
 * plain text, a gallery handed on to BrowseGalleryActivity, and a server error that closes the
 * screen with a toast.
 */
package com.torneren.android.feature_article_details.ui

import android.app.Activity
import android.widget.TextView
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.R
import com.torneren.android.app.gallery.BrowseGalleryActivity
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.Navigator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArticleDetailActivityTest {
    private val server = MockWebServer()
    /**
     * Read on each use rather than once at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = server.shutdown()

    /** Opens coid [coid] as the app does, and runs until the content API has answered [answer]. */
    private fun open(coid: Int, answer: MockResponse): ArticleDetailActivity {
        // only that coid's path gets the answer; the app's own config load gets an empty config
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/kcci/content/$coid") answer else MockResponse().setBody("{}")
        }
        Api.init(ApiConfigEvent("http", "${server.hostName}:${server.port}", "kcci"))
        // Robolectric records the start instead of launching, so the intent is taken back with
        // nextStartedActivity.
        Navigator.startArticleDetailActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), coid)
        val activity = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Up to 100 rounds of a 20 ms sleep plus a looper idle, about 2 s. After a timeout it
        // still returns the activity, so the asserts report what went wrong.
        repeat(100) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            if (activity.isFinishing || activity.findViewById<TextView>(R.id.articleHeadline).text.isNotEmpty()) return activity
        }
        return activity
    }

    @Test
    fun anArticleShowsItsHeadlineAndBody() {
        val activity = open(2001, MockResponse().setBody("""{"type": "article", "coid": 2001, "headline": "Bridge approved",
            "body": "<p>Work starts in <a href=\"http://x/spring\">spring</a>.</p>"}"""))

        assertEquals("Bridge approved", activity.findViewById<TextView>(R.id.articleHeadline).text.toString())
        // The link markup is dropped and its text kept. trim() removes whitespace left by the
        // paragraph.
        assertEquals("Work starts in spring.", activity.findViewById<TextView>(R.id.articleBody).text.toString().trim())
    }

    @Test
    fun aGalleryOpensOnTheGalleryScreenInstead() {
        val activity = open(8, MockResponse().setBody("""{"type": "gallery", "coid": 8, "title": "Fair",
            "images": [{"type": "image", "coid": 81}]}"""))

        assertTrue(activity.isFinishing)
        // open already took the navigation intent, so the next recorded start is the one the
        // article screen made.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(BrowseGalleryActivity::class.java.name, next.component!!.className)
        // The gallery travels as a Serializable extra, so its fields come through intact.
        assertEquals("Fair", (next.getSerializableExtra("serializableGallery") as Gallery).title)
    }

    @Test
    fun aFailedLoadClosesWithAMessage() {
        val activity = open(9, MockResponse().setResponseCode(500))

        assertTrue(activity.isFinishing)
        assertEquals("This story can't be loaded right now.", ShadowToast.getTextOfLatestToast())
    }
}
