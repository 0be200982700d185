/*
 * Inflates the share-button layout into this frame and keeps its one button. setup writes the
 * label and wires a tap to hand the content's details to the shared share helper, then runs the
 * optional callback.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.R
import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.app.utils.ViewUtils

/**
 * A share button with the content's share count, sharing its title and link.
 */
class ShareButtonContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val button: Button = inflate(context, R.layout.share_button_container, this).findViewById(R.id.shareButton)

    fun setup(media: MediaStub, shareCount: Int, contentTitle: String?, contentType: ContentType?, onShareTapped: (() -> Unit)?) {
        // A count of 0 or less falls back to the plain share label: 0 shows the gallery share
        // text, while 3 shows the count-formatted string with 3.
        button.text = if (shareCount > 0) context.getString(R.string.share_with_count, shareCount) else context.getString(R.string.gallery_share)
        button.setOnClickListener {
            // The type is sent by its name, or as null when no type was given, and the source is
            // tagged "feed".
            ViewUtils.share(context, ShareableItem(contentTitle, contentType?.name, media.share_url, media.meta, media.coid), "feed")
            // The callback runs only if one was passed, after the share call returns.
            onShareTapped?.invoke()
        }
    }
}
