package com.torneren.android.app.utils

import android.net.Uri
import com.elnefen.magnumapi.network.model.content.Crop
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView

object ImageUtils {
    /**
     * Loads [crop] into [view], fading it in when [fadeIn]; no crop clears the view.
     */
    fun setImage(view: SimpleDraweeView, crop: Crop?, fadeIn: Boolean) {
        view.hierarchy.fadeDuration = if (fadeIn) 300 else 0
        view.setImageURI(crop?.url)
    }

    fun setImage(view: SimpleDraweeView, uri: Uri, fadeIn: Boolean) {
        view.hierarchy.fadeDuration = if (fadeIn) 300 else 0
        view.setImageURI(uri, null)
    }

    /**
     * The image pipeline's address of a resource of the app.
     */
    fun getResourceUri(resId: Int): Uri = UriUtil.getUriForResourceId(resId)
}
