/*
 * Robolectric tests of the gallery browser. A twelve-slide gallery, with a video as the fourth
 * slide, is passed to the activity as a serializable extra, under a config that sets the ad
 * frequency to 5. Adapter positions are bound directly to check the sequence of slides, ads and
 * the recommendation. The tests also cover the video player, sharing, opening the recommendation,
 * releasing and reloading ads across stop and start, and closing when no gallery is given.
 */
package com.torneren.android.app.gallery

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.Gallery
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.torneren.android.app.R
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.videoplayer.FullScreenVideoActivity
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_article_details.ui.viewholders.MrecAdViewHolder
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseGalleryActivityTest {
    private val server = MockWebServer()
    /**
     * Read through a getter on each use, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loadConfig() {
        // Ads come after every five slides, and viewed galleries are cleared, so the chooser picks
        // gallery 8 in every test.
        loadAppConfig(server, """{"gallery_ad_frequency": 5}""")
        SharedPrefsUtils.setViewedGalleries(emptySet())
    }

    @After
    fun stopServer() = server.shutdown()

    /** Twelve slides, the fourth a video; it recommends itself and gallery 8. */
    private val gallery: Gallery
        get() {
            val crops = """"crops": [{"url": "http://x/1.png", "width": 640, "height": 360}]"""
            // Slide i gets coid 100 + i, so the video has coid 104; every slide shares one 640x360
            // crop.
            val slides = (1..12).joinToString(",") { i ->
                if (i == 4) """{"type": "video", "coid": 104, "headline": "Chasers", "url": "http://x/v.mp4", "image": {"type": "image", $crops}}"""
                else """{"type": "image", "coid": ${100 + i}, "headline": "Photo $i", "copyright": "KCCI", $crops}"""
            }
            // The gallery recommends itself (7) and gallery 8. The chooser skips the source
            // gallery, so 8 is the pick.
            return AppGson.CUSTOM.fromJson("""{"type": "gallery", "coid": 7, "title": "Storms", "share_url": "http://x/g/7",
                "meta": {"ad_dfp_tagV2": "weather/gallery"}, "images": [$slides],
                "recommended": [{"type": "gallery", "coid": 7}, {"type": "gallery", "coid": 8, "title": "Fair", "slide_count": 3}]}""",
                Content::class.java) as Gallery
        }

    /**
     * A null gallery still sends the intent, only with an empty extra.
     */
    private fun start(gallery: Gallery?) = Robolectric.buildActivity(BrowseGalleryActivity::class.java,
        Intent(app, BrowseGalleryActivity::class.java).putExtra("serializableGallery", gallery)).setup()

    /**
     * Creates and binds a holder through the adapter, without layout, so any position can be
     * inspected even if it is off screen.
     */
    private fun BrowseGalleryActivity.bind(position: Int): RecyclerView.ViewHolder {
        val recycler = findViewById<RecyclerView>(R.id.slideRecycler)
        val adapter = recycler.adapter!!
        return adapter.createViewHolder(recycler, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    /**
     * The ad row hosts the ad view as the first child of its mrecAd container.
     */
    private fun BrowseGalleryActivity.adAt(position: Int) =
        bind(position).itemView.findViewById<ViewGroup>(R.id.mrecAd).getChildAt(0) as AdManagerAdView

    @Test
    fun twelveSlidesShowWithAdsAfterTheFifthAndTenthAndTheRecommendationLast() {
        val activity = start(gallery).get()
        assertEquals("Storms", activity.findViewById<TextView>(R.id.galleryAppbarTitle).text.toString())
        assertTrue(SharedPrefsUtils.userViewedAGallery)
        // viewed: the gallery itself, then the recommendation it picked
        assertEquals(setOf("7", "8"), SharedPrefsUtils.getViewedGalleries())

        // Fifteen positions: 12 slides, plus an ad after slide 5 and after slide 10, plus the
        // recommendation.
        val items = (0 until 15).map { activity.bind(it) }
        val shown = items.map {
            when (it) {
                is GalleryImageSlideViewHolder -> it.itemView.findViewById<TextView>(R.id.slideCount).text.toString()
                is MrecAdViewHolder -> "ad"
                else -> it.itemView.findViewById<TextView>(R.id.recGalleryTitle).text.toString()
            }
        }
        // Positions 5 and 11 are ads and position 14 is the recommendation; no ad follows slide
        // 12.
        assertEquals((1..5).map { "$it of 12" } + "ad" + (6..10).map { "$it of 12" } + "ad" + listOf("11 of 12", "12 of 12", "Fair"), shown)

        // the video slide's overlay opens the full-screen player, which plays the video
        val video = items[3].itemView.findViewById<View>(R.id.headerOverlayContainer)
        // The overlay is hidden on image slides and shown only on the video slide.
        assertEquals(View.GONE, items[0].itemView.findViewById<View>(R.id.headerOverlayContainer).visibility)
        assertEquals(View.VISIBLE, video.visibility)
        video.performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, player.component!!.className)
        val screen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, player).setup().get()
        // The player's content root holds a frame whose first child is the VideoView.
        val frame = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("http://x/v.mp4", shadowOf(frame.getChildAt(0) as VideoView).videoURIString)

        activity.findViewById<View>(R.id.galleryAppbarShare).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share chooser wraps an intent whose text is the gallery's share_url.
        assertEquals("http://x/g/7", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Position 14 is the recommendation. Tapping it opens gallery 8 in the article detail
        // screen and finishes the gallery browser.
        items[14].itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra("coid", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adsAreReleasedOnStopAndLoadedAgainOnStart() {
        val controller = start(gallery)
        val ad = controller.get().adAt(5)
        // The ad unit comes from the gallery's meta ad_dfp_tagV2. Adapter position 5 is sent as
        // pos "6".
        assertEquals("weather/gallery", ad.adUnitId)
        assertEquals("6", ad.request.customTargeting.getString("pos"))
        // Binding the same position again returns the same ad view, so ads are cached while the
        // screen runs.
        assertSame(ad, controller.get().adAt(5))

        controller.pause().stop().restart().resume()

        // After a stop and restart the cached ad has been replaced by a new one.
        assertNotSame(ad, controller.get().adAt(5))
    }

    @Test
    fun withoutAGalleryTheScreenCloses() {
        assertTrue(start(null).get().isFinishing)
    }
}
