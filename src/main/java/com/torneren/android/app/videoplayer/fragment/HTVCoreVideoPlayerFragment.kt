package com.torneren.android.app.videoplayer.fragment

import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.videoplayer.PlaylistItem
import org.koin.android.ext.android.inject

/**
 * The video player that reports each video it starts to Firebase Analytics, unless told not to.
 */
open class HTVCoreVideoPlayerFragment : HTVBaseVideoPlayerFragment() {
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    private var trackFirebaseAnalytics = true

    fun setTrackFirebaseAnalytics(track: Boolean) {
        trackFirebaseAnalytics = track
    }

    override fun onVideoStarted(item: PlaylistItem) {
        if (trackFirebaseAnalytics) firebaseAnalyticsManager.sendEvent(FirebaseEvent.VideoStarted(item.title))
    }
}
