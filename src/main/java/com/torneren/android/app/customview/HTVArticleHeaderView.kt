package com.torneren.android.app.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.R

/**
 * The top of a content page: its image, under an overlay that marks a video.
 */
class HTVArticleHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_article_header, this, true)
    }

    val topImage: SimpleDraweeView = findViewById(R.id.topImage)
    val headerOverlayContainer: View = findViewById(R.id.headerOverlayContainer)
    val headerOverlayTitleTv: TextView = findViewById(R.id.headerOverlayTitleTv)
    val headerOverlayIconImg: ImageView = findViewById(R.id.headerOverlayIconImg)
}

/**
 * Marks [image] as the video [content]: a play icon and the video's title over it; the API gives
 * no duration, so [durationTv] is hidden.
 */
fun Activity.setupHeaderVideoOverlayUI(
    content: DetailContent, image: SimpleDraweeView, titleTv: TextView, durationTv: TextView?, iconImg: ImageView
) {
    val title = content.title ?: content.headline ?: ""
    titleTv.text = getString(R.string.video_overlay_title, title).trim()
    durationTv?.visibility = View.GONE
    iconImg.setImageResource(android.R.drawable.ic_media_play)
    image.contentDescription = titleTv.text
}
