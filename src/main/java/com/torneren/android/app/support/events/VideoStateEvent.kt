package com.torneren.android.app.support.events

/**
 * What the video player posts as playback goes on.
 */
class VideoStateEvent {
    /**
     * A video (an ad when [isAd]) played to its end.
     */
    data class OnVideoEndedEvent(val isAd: Boolean)

    /**
     * The last video of the playlist played to its end.
     */
    class OnPlaylistEndedEvent
}
