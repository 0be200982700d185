/*
 * Adds a cast button to the core player. The button stays hidden until a non-blank URL is set. A
 * tap loads that URL on the current cast session, pauses local playback and posts an event
 * carrying the URL.
 */
package com.torneren.android.app.videoplayer.fragment

import android.os.Bundle
import android.view.View
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.torneren.android.app.R
import com.torneren.android.app.support.events.ChromecastEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * The video player with a cast button, shown while there is a URL to cast: casting hands that URL
 * to the connected cast device, pauses here and posts
 * [ChromecastEvent.OnStartedStreamingToChromecastEvent].
 */
class HTVChromecastVideoPlayerFragment : HTVCoreVideoPlayerFragment() {
    private var chromecastUrl: String? = null

    /**
     * This can run before the view exists, when view is null and only the field is stored;
     * onViewCreated then applies the same visibility rule.
     */
    fun setChromecastUrl(url: String?) {
        chromecastUrl = url
        view?.findViewById<View>(R.id.castButton)?.setVisible(!url.isNullOrBlank())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.castButton).apply {
            setVisible(!chromecastUrl.isNullOrBlank())
            setOnClickListener { cast() }
        }
    }

    private fun cast() {
        // Does nothing without a stored URL or a connected cast session.
        val url = chromecastUrl ?: return
        val session = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession ?: return
        // A null currentItem, or one that is not live, loads as buffered.
        val streamType = if (currentItem?.isLive == true) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        session.remoteMediaClient.load(MediaInfo.Builder(url).setStreamType(streamType).build())
        pause()
        postEvent(this, ChromecastEvent.OnStartedStreamingToChromecastEvent(url))
    }
}
