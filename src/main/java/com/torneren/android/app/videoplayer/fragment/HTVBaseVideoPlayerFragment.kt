package com.torneren.android.app.videoplayer.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.torneren.android.app.R
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Plays a [Playlist] with ExoPlayer under a bar of controls (play/pause, title, subtitle, a live
 * badge), and posts [VideoStateEvent]s as its videos end. Playback pauses while the screen is
 * stopped.
 */
abstract class HTVBaseVideoPlayerFragment : Fragment(R.layout.fragment_video_player), Player.Listener {
    /**
     * Told what the stream carries besides the picture, e.g. the ID3 user texts of ad insertion.
     */
    abstract class ExoPlayerPlayerCallback {
        open fun onUserTextReceived(userText: String) {}
    }

    private var exoPlayer: ExoPlayer? = null
    private val player: ExoPlayer
        get() = exoPlayer ?: ExoPlayer.Builder(requireContext()).build().also {
            it.addListener(this)
            exoPlayer = it
        }
    private var playlist: Playlist? = null
    private var exoplayerCallback: ExoPlayerPlayerCallback? = null
    private var controlsShown = true

    protected val currentItem: PlaylistItem?
        get() = playlist?.playlistItems?.getOrNull(exoPlayer?.currentMediaItemIndex ?: 0)

    val volumePercentage: Int
        get() = (player.volume * 100).roundToInt()

    /**
     * In milliseconds; C.TIME_UNSET while unknown.
     */
    val duration: Long
        get() = player.duration

    /**
     * Plays [playlist] from its start, in place of what was playing.
     */
    fun loadMedia(playlist: Playlist) {
        this.playlist = playlist
        // prerolls play through the IMA client-side ads SDK, which this build lacks
        playlist.preroll?.let { Timber.tag(LOG_TAG).i("preroll not played: $it") }
        player.setMediaSources(playlist.playlistItems.map { item ->
            val mediaItem = MediaItem.fromUri(item.url)
            if (item.useProgressiveMode) {
                ProgressiveMediaSource.Factory(DefaultDataSource.Factory(requireContext())).createMediaSource(mediaItem)
            } else {
                DefaultMediaSourceFactory(requireContext()).createMediaSource(mediaItem)
            }
        })
        player.prepare()
        player.play()
    }

    fun showControls(show: Boolean) {
        controlsShown = show
        view?.findViewById<View>(R.id.videoControls)?.setVisible(show)
    }

    fun resume() = player.play()

    fun pause() = player.pause()

    /**
     * The position in the current period: in a live stream, from the start of the stream rather
     * than of the window that can be played.
     */
    fun getCurrentPositionInPeriod(): Long {
        val timeline = player.currentTimeline
        if (timeline.isEmpty) return player.currentPosition
        return player.currentPosition - timeline.getPeriod(player.currentPeriodIndex, Timeline.Period()).positionInWindowMs
    }

    fun setExoplayerCallback(callback: ExoPlayerPlayerCallback) {
        exoplayerCallback = callback
    }

    /**
     * Called as each video of the playlist becomes the current one.
     */
    protected open fun onVideoStarted(item: PlaylistItem) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player.setVideoSurfaceView(view.findViewById(R.id.videoSurface))
        view.findViewById<View>(R.id.videoPlayPause).setOnClickListener { if (player.isPlaying) pause() else resume() }
        showCurrentItem()
    }

    override fun onStart() {
        super.onStart()
        if (playlist != null) resume()
    }

    override fun onStop() {
        exoPlayer?.pause()
        super.onStop()
    }

    override fun onDestroyView() {
        exoPlayer?.clearVideoSurface()
        super.onDestroyView()
    }

    override fun onDestroy() {
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) postEvent(this, VideoStateEvent.OnVideoEndedEvent(false))
        currentItem?.let { onVideoStarted(it) }
        showCurrentItem()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            postEvent(this, VideoStateEvent.OnVideoEndedEvent(false))
            postEvent(this, VideoStateEvent.OnPlaylistEndedEvent())
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        view?.findViewById<ImageButton>(R.id.videoPlayPause)
            ?.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    /**
     * ID3 TXXX frames are the user texts that IMA dynamic ad insertion follows its ad breaks by.
     */
    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            val frame = metadata.get(i) as? TextInformationFrame ?: continue
            if (frame.id == "TXXX") exoplayerCallback?.onUserTextReceived(frame.values[0])
        }
    }

    private fun showCurrentItem() {
        val view = view ?: return
        val item = currentItem
        view.findViewById<TextView>(R.id.videoTitle).text = item?.title
        view.findViewById<TextView>(R.id.videoSubtitle).text = item?.subtitle
        view.findViewById<View>(R.id.videoLive).setVisible(item?.isLive == true)
        view.findViewById<View>(R.id.videoControls).setVisible(controlsShown)
    }
}
