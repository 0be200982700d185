package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.config.Nowcast

/**
 * What the video player plays: [playlistItems] one after another, after the [preroll] ad tag.
 */
class Playlist(val playlistItems: List<PlaylistItem>, val preroll: String? = null)

/**
 * A video: its [url] and the [title] and [subtitle] shown over it. A live one shows no duration.
 * With [useProgressiveMode] the URL is played as one media file; otherwise its type (an HLS
 * playlist or a file) is told by its extension. [nowcastData] is the live stream it belongs to.
 */
class PlaylistItem(
    val title: String,
    val subtitle: String?,
    val url: String,
    val isLive: Boolean = false,
    val useProgressiveMode: Boolean = false,
    val nowcastData: Nowcast? = null,
)
