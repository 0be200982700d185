/*
 * Connects a live stream to Google IMA dynamic ad insertion and plays the result through the app's
 * video player fragment. Setup builds a display container around an adapter that passes IMA's
 * player calls to the fragment. requestAndPlayAds then sends a live stream request. When the SDK
 * returns a stream manager, the wrapper initialises it, and the SDK calls loadUrl with the stream
 * URL, which is loaded as a one-item live playlist. On an ad error the fallback URL, if there is
 * one, is loaded instead. Callbacks that IMA registers are kept in a shared list, and user text
 * from the player is passed to each of them.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.torneren.android.app.BuildConfig
import com.torneren.android.app.R
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.utils.content.getNowcastData
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.fragment.HTVBaseVideoPlayerFragment

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * isOptOutOfSale and getRdpCustParams are functions rather than values, so they are read each time
 * getAdTagParams runs and reflect the state at request time.
 */
class NowcastAdsWrapper(
    private val context: Context,
    private val videoPlayer: HTVBaseVideoPlayerFragment,
    private val adUiContainer: ViewGroup,
    private val fallbackUrl: String?,
    private val preroll: String?,
    private val title: String,
    private val subtitle: String,
    private val isOptOutOfSale: () -> Boolean,
    private val getRdpCustParams: () -> String?,
) :
    AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener {

    private lateinit var mDisplayContainer: StreamDisplayContainer
    private lateinit var mStreamRequest: StreamRequest
    private lateinit var mAdsLoader: AdsLoader

    /**
     * Null until onAdsManagerLoaded stores the manager the SDK produced.
     */
    private var loadedStreamManager: StreamManager? = null

    /**
     * Starts false and becomes true once the player reports the end of an ad video.
     */
    private var prerollEnded = false

    /**
     * Filled and emptied by IMA through the adapter's addCallback and removeCallback; the player's
     * user text is passed to every entry.
     */
    private val mPlayerCallbacks = mutableListOf<VideoStreamPlayer.VideoStreamPlayerCallback>()

    private val mSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()

    /**
     * createAdsLoader must run here, because requestAndPlayAds reads mAdsLoader. The wrapper leaves
     * the event bus when the player's screen is destroyed.
     */
    init {
        registerToEventBus(this)
        videoPlayer.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unregisterFromEventBus(this)
        })
        createAdsLoader()
    }

    private fun getAssetKey(): String {
        // Gives an empty key when the nowcast data or its asset id is null.
        return getNowcastData()?.google_dai_asset_id_apps
                ?: ""
    }

    private fun createAdsLoader() {

        // A process-wide WebView setting that enables remote debugging only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        val mPlayer: VideoStreamPlayer = createVideoStreamPlayer()

        // Set up the StreamDisplayContainer for the SDK factory.

        mDisplayContainer = ImaSdkFactory.createStreamDisplayContainer(
            this.adUiContainer,
            mPlayer
        )

        // Forward user text received by the player to the IMA callbacks.
        videoPlayer.setExoplayerCallback(object :
            HTVBaseVideoPlayerFragment.ExoPlayerPlayerCallback() {
            override fun onUserTextReceived(userText: String) {
                mPlayerCallbacks.forEach {
                    it.onUserTextReceived(userText)
                }
            }
        })
        // Create an AdsLoader.
        mAdsLoader =
            mSdkFactory.createAdsLoader(context, mSdkFactory.createImaSdkSettings(), mDisplayContainer)
    }

    @Subscribe
    fun onVideoEndedEvent(event: VideoStateEvent.OnVideoEndedEvent) {
        logEventReceived(this, event)
        // Only the end of an ad video marks the preroll as ended; the end of content is ignored.
        if (event.isAd) {
            prerollEnded = true
        }
    }

    /**
     * Relies on mAdsLoader from init. The listeners are attached before requestStream so that the
     * loaded or error result reaches this object.
     */
    fun requestAndPlayAds() {

        mAdsLoader.addAdErrorListener(this)
        mAdsLoader.addAdsLoadedListener(this)

        mStreamRequest = buildStreamRequest().also {
            it.adTagParameters = getAdTagParams()
        }

        mSdkFactory.createAdsRenderingSettings()

        mAdsLoader.requestStream(mStreamRequest)
    }

    private fun loadMedia(url: String) {
        // Wraps the URL in a single live item in progressive mode and passes the preroll through
        // unchanged.
        fun getPlaylist(url: String, preroll: String?) = Playlist(
            playlistItems = listOf(
                PlaylistItem(
                    title = this@NowcastAdsWrapper.title,
                    subtitle = this@NowcastAdsWrapper.subtitle,
                    url = url,
                    isLive = true,
                    useProgressiveMode = true,
                    nowcastData = getNowcastData(),
                )
            ),
            preroll = preroll
        )
        videoPlayer.loadMedia(
            getPlaylist(url, preroll)
        )
    }

    private fun buildStreamRequest(): StreamRequest {
        // The second argument is the API key, and none is passed.
        return mSdkFactory.createLiveStreamRequest(getAssetKey(), null)
    }

    private fun getAdTagParams(): Map<String, String> {
        return hashMapOf<String, String>(
            "description_url" to "http://${context.getString(R.string.applink_www_desktop_url)}/nowcast"
        ).also {
            if (isOptOutOfSale()) {
                val params = getRdpCustParams()
                it["cust_params"] = params ?: ""
                it["rdp"] = "1"
                Timber.tag(LOG_TAG).d("cust_params=${params}")
            } else {
                Timber.tag(LOG_TAG).d("not out of sale")
            }

        }
    }

    private fun createVideoStreamPlayer(): VideoStreamPlayer {
        return object : VideoStreamPlayer {

            /**
             * The subtitle list from the SDK is ignored; only the URL is loaded.
             */
            override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>) {
                Timber.tag(LOG_TAG).d("google dai url : $url")
                loadMedia(url)
            }

            override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                mPlayerCallbacks.add(videoStreamPlayerCallback)
            }

            override fun removeCallback(videoStreamPlayerCallback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                mPlayerCallbacks.remove(videoStreamPlayerCallback)
            }

            override fun onAdBreakStarted() {
                // Hides the player controls for the duration of the ad break; onAdBreakEnded and
                // onAdError show them again.
                videoPlayer.showControls(false)
                Timber.tag(LOG_TAG).d("Ad Break Started")
            }

            override fun onAdBreakEnded() {
                videoPlayer.showControls(true)
                Timber.tag(LOG_TAG).d("Ad Break Ended")
            }

            override fun getContentProgress(): VideoProgressUpdate {
                // Reports the position within the current period, paired with the fragment's
                // duration.
                return VideoProgressUpdate(videoPlayer.getCurrentPositionInPeriod(), videoPlayer.duration)
            }

            override fun resume() {
                Timber.tag(LOG_TAG).d("resume")
                videoPlayer.resume()
            }

            override fun pause() {
                Timber.tag(LOG_TAG).d("pause")
                videoPlayer.pause()
            }

            override fun getVolume(): Int {
                return videoPlayer.volumePercentage
            }

            override fun onAdPeriodStarted() {
                Timber.tag(LOG_TAG).d("onAdPeriodStarted")
            }

            override fun onAdPeriodEnded() {
                Timber.tag(LOG_TAG).d("onAdPeriodEnded")
            }

            override fun seek(position: Long) {
                Timber.tag(LOG_TAG).d("seek $position")
            }
        }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // The manager is stored, and its listeners are attached before init() so that events
        // raised during initialisation reach this object.
        loadedStreamManager = adsManagerLoadedEvent.streamManager

        adsManagerLoadedEvent.streamManager.let {
            it.addAdErrorListener(this)
            it.addAdEventListener(this)
            it.init()
        }
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Timber.tag(LOG_TAG).d("Error: ${adErrorEvent.error.message}")
        // Loads the fallback stream only when one was given; otherwise the player is left as it
        // is. The controls are shown again in case an ad break had hidden them.
        fallbackUrl?.let { loadMedia(it) }
        videoPlayer.showControls(true)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // AD_PROGRESS events are skipped in the log because they arrive repeatedly during
        // playback.
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
            Timber.tag(LOG_TAG).d("Event: ${adEvent.type}")
        }
    }

    companion object {
        private const val PLAYER_TYPE = "NowcastPlayer"
        private const val TEST_ASSET_KEY = "YOUR_TEST_ASSET_KEY"
    }
}
