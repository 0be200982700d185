package com.torneren.android.app.utils

import android.net.Uri
import com.elnefen.magnumapi.network.model.content.Crop
import com.facebook.common.util.UriUtil
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.elnefen.magnumapi.network.model.content.support.Branding
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.utils.kotlinextensions.setVisible

object ImageUtils {
    /**
     * Loads [crop] into [view], fading it in when [fadeIn]; no crop clears the view.
     */
    fun setImage(view: SimpleDraweeView, crop: Crop?, fadeIn: Boolean = false) {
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
    /**
     * Shows the drawable [resId] in [view], read directly rather than through the image pipeline.
     */
    fun setImage(view: SimpleDraweeView, @DrawableRes resId: Int, fadeIn: Boolean) {
        view.hierarchy.fadeDuration = if (fadeIn) 300 else 0
        view.hierarchy.setImage(ContextCompat.getDrawable(view.context, resId), 1f, !fadeIn)
    }
}

/**
 * Shows the sponsor's text and logo of [branding]; each is hidden when missing.
 */
fun displayBranding(branding: Branding?, textView: TextView, logo: SimpleDraweeView) {
    textView.text = branding?.text
    textView.setVisible(!branding?.text.isNullOrBlank())
    ImageUtils.setImage(logo, branding?.logo)
    logo.setVisible(branding?.logo?.url != null)
}
