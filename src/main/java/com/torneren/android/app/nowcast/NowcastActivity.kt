/*
 * Plays a Nowcast stream full screen, taking the stream URL and two ad tags from the launching
 * intent and starting playback in the player fragment declared in the layout.
 * setupPlaybackAndStart picks one of two paths: live or upcoming streams with a DAI asset id go
 * through NowcastAdsWrapper, and everything else loads a one-item Playlist straight into the
 * fragment. Event bus subscriptions are active only between onStart and onStop. When the playlist
 * ends, NowcastCountdownManager counts down and finishes the activity. When casting of this same
 * stream begins, the Chromecast player opens and this activity finishes.
 */
package com.torneren.android.app.nowcast

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.NowcastAdsWrapper
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.databinding.ActivityExoNowcastBinding
import com.torneren.android.app.support.events.ChromecastEvent
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.content.formatStreamUrl
import com.torneren.android.app.utils.content.getNowcastData
import com.torneren.android.app.utils.content.getNowcastMode
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.fragment.HTVChromecastVideoPlayerFragment
import com.torneren.android.app.videoplayer.fragment.HTVCoreVideoPlayerFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Activity that plays the Nowcast stream full screen.
 */
class NowcastActivity: HTVActivity() {
    override val shouldHaveCCPAButton = false
    override val mobileAdhesionAdContainerId: Int = com.elnefen.android.kcci.R.id.ad_frag_container

    private lateinit var binding: ActivityExoNowcastBinding
    private lateinit var countdownManager : NowcastCountdownManager
    /**
     * Read from the intent once, on first access; it is null when the "videoStream" extra is
     * missing.
     */
    private val formattedStreamUrl: String? by lazy { intent?.getStringExtra("videoStream")?.formatStreamUrl() }

    /**
     * These are getters, so they re-read the nowcast data on each access and fall back when it is
     * null or the field is empty.
     */
    private val mTitle: String get() = getNowcastData()?.title?.takeIf { it.isNotEmpty() } ?: "NOWCAST"
    private val mSubtitle: String get() = getNowcastData()?.headline?.takeIf { it.isNotEmpty() } ?: getString(R.string.app_name)

    /**
     * Upcoming counts as live here, so an upcoming stream is also treated as live in the playlist
     * and for analytics.
     */
    private fun isLiveOrUpcoming() = getNowcastMode() == NowcastMode.live || getNowcastMode() == NowcastMode.upcoming
    private fun isLive() = getNowcastMode() == NowcastMode.live

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityExoNowcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe cast gives null when the fragment is absent or of another type, which leads to
        // the error toast below.
        val filmFragment =
            supportFragmentManager.findFragmentById(R.id.exo_fragment) as? HTVCoreVideoPlayerFragment
        if (filmFragment != null && this.intent != null) {

            val preroll = intent.getStringExtra("adTag")
            val prerollVod = intent.getStringExtra("adVodTag")

            // countdownManager is only initialised on this branch.
            countdownManager = NowcastCountdownManager(this, binding.countdownTv)

            // Firebase analytics tracking is disabled for live and upcoming streams
            if (isLiveOrUpcoming()) {
                filmFragment.setTrackFirebaseAnalytics(false)
            }

            val playbackStarted = setupPlaybackAndStart(filmFragment as HTVChromecastVideoPlayerFragment,
                formattedStreamUrl,
                preroll,
                prerollVod)

            // False only when the DAI path was not taken and the stream URL is null or blank.
            if (!playbackStarted) {
                Timber.tag(LOG_TAG)
                Timber.i("formattedStreamUrl: ${formattedStreamUrl}. preroll: ${preroll}. prerollVod: ${prerollVod}")
                Timber.tag(LOG_TAG)
                Timber.e("No valid stream url came inside the intent... we should not be here! Aborting activity.")
                finish()
            }
            // Returning here skips the error toast, which is reserved for a missing fragment or
            // intent.
            return
        }

        showHtvToast(R.string.nowcast_error_text)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so the subscribers below only fire
        // while the activity is started.
        registerToEventBus()
    }

    override fun onPause() {
        countdownManager.stop()
        super.onPause()
    }

    override fun onStop() {
        unregisterFromEventBus()
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applied on every focus gain, so the bars are hidden again after a dialog or the
            // system UI takes focus.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    @Subscribe
    fun onPlayListEndedEvent(event: VideoStateEvent.OnPlaylistEndedEvent) {
        logEventReceived(event)
        // The countdown finishes the activity once its end is reached.
        countdownManager.start()
    }

    @Subscribe
    fun onStartedStreamingToChromecast(event: ChromecastEvent.OnStartedStreamingToChromecastEvent) {
        event.mediaUrl?.apply {
            // Only a cast of exactly this activity's formatted stream URL triggers the handoff,
            // and an empty URL never matches.
            if (isNotEmpty() && this == this@NowcastActivity.formattedStreamUrl) {
                // Open the Chromecast player and close this activity after a short delay
                ChromecastUtils.launchPlayerActivity(this@NowcastActivity)
                // The one-second delay gives the Chromecast player activity time to open before
                // this one closes without a transition.
                this@NowcastActivity.launch {
                    delay(1000)
                    finish(false)
                }
            }
        }
    }

    /**
     * Start playback of nowcast content
     *
     * @return success value for playback being setup and started
     */
    private fun setupPlaybackAndStart(videoPlayerFragment: HTVChromecastVideoPlayerFragment,
                                      streamUrl: String?,
                                      preroll: String?,
                                      prerollVod: String?): Boolean {
        val adUiContainer = findViewById<ViewGroup>(R.id.adUiContainer)
        // An empty string stands for "no asset id" and always rules out the DAI path.
        val daiAssetId = getNowcastData()?.google_dai_asset_id_apps ?: ""

        // The DAI path does not check streamUrl, so it returns true even when the URL is null and
        // leaves that case to the wrapper as its fallback.
        if (isLiveOrUpcoming() && daiAssetId.isNotEmpty() && adUiContainer != null) {
            startPlaybackWithDaiWrapper(videoPlayerFragment, adUiContainer, streamUrl, preroll)
        } else if (!streamUrl.isNullOrBlank()) {
            // Live with no asset id uses the live preroll. Upcoming with no asset id, or live with
            // an asset id but no ad container, uses the VOD preroll.
            val prerollHack = if (daiAssetId.isBlank() && isLive()) preroll else prerollVod
            startPlayback(videoPlayerFragment, streamUrl, prerollHack)
        } else {
            return false
        }
        return true
    }

    /**
     * Start playback on selected video fragment using selected stream URL by loading a local Playlist.
     *
     * @param streamUrl URL to stream
     * @param preroll Pre-roll ad
     */
    private fun startPlayback(videoPlayerFragment: HTVChromecastVideoPlayerFragment, streamUrl: String, preroll: String?) {
        // The Chromecast URL is set before loading, so a later cast uses this stream.
        videoPlayerFragment.setChromecastUrl(streamUrl)
        // Only one item is ever loaded, and preroll may be null.
        videoPlayerFragment.loadMedia(
            Playlist(
                listOf(
                    PlaylistItem(
                        title = mTitle,
                        subtitle = mSubtitle,
                        url = streamUrl,
                        isLive = isLiveOrUpcoming(),
                        nowcastData = getNowcastData()
                    )
                ),
                preroll
            )
        )
    }

    /**
     * Start nowcast playback using DAI through [NowcastAdsWrapper].
     *
     * @param adUiContainer Container view for the ad UI
     * @param fallbackUrl Video url to load if the DAI ad request fails
     * @param preroll Pre-roll ad
     */
    private fun startPlaybackWithDaiWrapper(videoPlayerFragment: HTVChromecastVideoPlayerFragment,
                                            adUiContainer: ViewGroup,
                                            fallbackUrl: String?,
                                            preroll: String?) {
        // Set the stream URL for Chromecast as well
        videoPlayerFragment.setChromecastUrl(fallbackUrl)
        // The CCPA check is passed as a bound function reference, and the custom params as a
        // lambda that re-reads the nowcast data each time the wrapper invokes it.
        NowcastAdsWrapper(this,
                          videoPlayerFragment,
                          adUiContainer,
                          fallbackUrl,
                          preroll,
                          mTitle,
                          mSubtitle,
                          Application.INSTANCE.ccpaRepository::hasUserOptedOutOfSale,
                          { getNowcastData()?.googleDaiRdpCustParams }).requestAndPlayAds()
    }

    override fun finish(showTransition: Boolean) {
        // This override also runs when the countdown and the Chromecast handoff call
        // finish(false).
        applyFlippityFloppityWorkaround()
        super.finish(showTransition)
    }
}
