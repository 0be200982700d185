/*
 * Robolectric tests of the nowcast player screen. Each test loads a nowcast config, after which a
 * mock server answers every request with the same generated audio body. The tests drive the main
 * looper to check the title and live badge, the closing countdown at the stream's end, DAI
 * requests and their ad parameters after a consent opt-out, plain tracked playback, casting, and
 * that the ads wrapper is released with the screen.
 */
package com.torneren.android.app.nowcast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.torneren.android.app.R
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.support.events.VideoStateEvent
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.ccpa.CCPARepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NowcastActivityTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every request is served the stream, so only the path marks this URL as the stream.
     */
    private val streamUrl get() = server.url("/live.mp3").toString()
    /**
     * DAI stream requests recorded through ImaSdkFactory, read after each start to check the asset
     * key and parameters.
     */
    private val daiRequests get() = ImaSdkFactory.getInstance().streamRequests

    @After
    fun stopServer() = server.shutdown()

    /**
     * Loads a config with [nowcast]; the server then serves a second of silent MPEG audio as the stream.
     */
    private fun serve(nowcast: String) {
        loadAppConfig(server, """{"nowcast": $nowcast}""")
        val frame = byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x18, 0xC0.toByte()) + ByteArray(140)
        // The frame is repeated 28 times to make the stream body.
        val stream = Buffer().apply { repeat(28) { write(frame) } }
        server.dispatcher = object : Dispatcher() {
            // Each response gets a clone, because a body Buffer is consumed when read and later
            // requests would otherwise get nothing.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(stream.clone())
        }
    }

    /**
     * Kept so that tests can drive lifecycle steps after start.
     */
    private lateinit var controller: ActivityController<NowcastActivity>

    private fun start(url: String? = streamUrl) = Robolectric.buildActivity(NowcastActivity::class.java,
        Intent(app, NowcastActivity::class.java).putExtra("videoStream", url).putExtra("adTag", "live-ad").putExtra("adVodTag", "vod-ad"))
        .also { controller = it }.setup().get()

    /** How many ads wrappers hear a video end: each logs the event under its class name. */
    private fun adsWrappersListening(): Int {
        // Logs are cleared first, so only wrappers that hear this post are counted.
        ShadowLog.clear()
        EventBus.getDefault().post(VideoStateEvent.OnVideoEndedEvent(true))
        return ShadowLog.getLogsForTag("NowcastAdsWrapper").size
    }

    private fun NowcastActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Runs the main looper, and the player's thread with it, until [done]. */
    private fun runUntil(done: () -> Boolean) {
        // The wait gives up after 20 seconds and then fails the assertion below.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 50 ms and sleeps 5 ms, so the player's thread
            // can make progress between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /**
     * Waits up to 5 seconds for each request. A timeout returns null, which ends the sequence, so
     * first() throws if the stream is never fetched.
     */
    private fun streamRequested() = generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.path == "/live.mp3" }

    /** The consent function answers [dp] for this device. */
    private fun optOut(dp: Int) {
        val consent = MockWebServer()
        consent.enqueue(MockResponse().setBody("""{"data": {"dp": $dp}}"""))
        // Runs the consent check against a one-shot server whose answer gives dp for the device;
        // the tests pass 0 and 1.
        runBlocking { (Application.INSTANCE.ccpaRepository as CCPARepositoryImpl).execute(true, consent.url("/").toString(), "device") }
        consent.shutdown()
    }

    @Test
    fun aLiveStreamPlaysTitledFromTheConfigAndClosesAfterACountdownAtItsEnd() {
        serve("""{"mode": "live", "title": "Storm Watch", "headline": "Tornado warning"}""")
        val activity = start()

        assertEquals("Storm Watch", activity.text(R.id.videoTitle))
        assertEquals("Tornado warning", activity.text(R.id.videoSubtitle))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videoLive).visibility)
        streamRequested()
        val countdown = activity.findViewById<TextView>(R.id.countdownTv)
        runUntil { countdown.visibility == View.VISIBLE }
        // The countdown runs from 5 down to 1, with "second" only at 1. The screen stays open
        // through each second and finishes after the fifth.
        for (seconds in 5 downTo 1) {
            shadowOf(Looper.getMainLooper()).idle()
            val unit = if (seconds == 1) "second" else "seconds"
            assertEquals("The live stream is over. Closing in $seconds $unit", countdown.text.toString())
            assertFalse(activity.isFinishing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withADaiAssetIdTheFallbackStreamPlaysAfterTheAdErrorAndTheAdsWrapperGoesWithTheScreen() {
        // dp 0 leaves the user not opted out, so only the description URL parameter is expected.
        optOut(0)
        serve("""{"mode": "live", "title": "Storm Watch", "google_dai_asset_id_apps": "asset-1"}""")
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("asset-1", daiRequests.last().assetKey)
        assertEquals(mapOf("description_url" to "http://www.kcci.com/nowcast"), daiRequests.last().adTagParameters)
        streamRequested()
        assertEquals("Storm Watch", activity.text(R.id.videoTitle))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videoLive).visibility)

        val listening = adsWrappersListening()
        controller.pause().stop().destroy()
        // After destroy one fewer wrapper hears the event, so the screen's ads wrapper has stopped
        // listening.
        assertEquals(listening - 1, adsWrappersListening())
    }

    @Test
    fun theDaiRequestOfAUserWhoOptedOutOfSaleCarriesTheCustomParams() {
        // dp 1 opts the user out, which adds the config's custom params and rdp=1 to the ad tag
        // parameters.
        optOut(1)
        serve("""{"mode": "upcoming", "google_dai_asset_id_apps": "asset-2", "googleDaiRdpCustParams": "a=b"}""")
        start()

        assertEquals(mapOf("description_url" to "http://www.kcci.com/nowcast", "cust_params" to "a=b", "rdp" to "1"),
            daiRequests.last().adTagParameters)
    }

    @Test
    fun anAssetIdOutsideALiveOrUpcomingNowcastPlaysTheUrlAsAVideoThatIsTracked() {
        // Without a live or upcoming mode, the asset id makes no DAI request and the URL plays as
        // a video.
        serve("""{"title": "Replay", "google_dai_asset_id_apps": "asset-3"}""")
        val requests = daiRequests.size
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(requests, daiRequests.size)
        streamRequested()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.videoLive).visibility)
        // Plain playback is tracked with a video_start analytics event and shows no live badge.
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.last().startsWith("video_start"))
    }

    @Test
    fun withoutAStreamUrlTheScreenCloses() {
        serve("""{"mode": "live"}""")
        // A null stream URL finishes the screen during setup.
        assertTrue(start(url = null).isFinishing)
    }

    @Test
    fun castingTheStreamOpensTheCastPlayerAndClosesTheScreen() {
        serve("""{"mode": "live"}""")
        val activity = start()

        activity.findViewById<View>(R.id.castButton).performClick()
        // The cast session receives the stream URL as a live stream, and the expanded cast
        // controller opens.
        val media = CastContext.getSharedInstance(app).sessionManager.currentCastSession!!.remoteMediaClient.mediaInfo
        assertEquals(streamUrl, media.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.streamType)
        assertEquals(ExpandedControllerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(activity.isFinishing)
        // The screen stays open at first and finishes only after one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
