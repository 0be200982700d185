/*
 * Reads the Video from the intent extra set by createIntent and closes at once when it is missing
 * or has no URL. Otherwise it plays the URL in a VideoView filling a black frame, with the
 * platform media controls. Completion finishes the screen, and the screen-view analytics are sent
 * only once playback has been started.
 */
package com.torneren.android.app.videoplayer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Video
import com.torneren.android.app.application.HTVActivity

/**
 * Plays a video full screen with the platform player, and closes when it ends.
 */
class FullScreenVideoActivity : HTVActivity() {
    override val pgType = "video"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast gives null for any other DetailContent, which closes the screen below.
        val video = intent.getSerializableExtra(EXTRA_VIDEO) as? Video
        val url = video?.url
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        meta = video.meta

        val player = VideoView(this)
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(player, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER))
        })
        // Anchoring the controller to the player places its bar over the video.
        player.setMediaController(MediaController(this).also { it.setAnchorView(player) })
        player.setOnCompletionListener { finish() }
        player.setVideoURI(Uri.parse(url))
        player.start()
        sendScreenViewAnalytics()
    }

    companion object {
        private const val EXTRA_VIDEO = "video"

        fun createIntent(context: Context, content: DetailContent): Intent =
            Intent(context, FullScreenVideoActivity::class.java).putExtra(EXTRA_VIDEO, content)
    }
}
