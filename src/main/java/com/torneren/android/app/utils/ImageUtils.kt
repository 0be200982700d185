package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.content.Crop
import com.facebook.drawee.view.SimpleDraweeView

object ImageUtils {
    /**
     * Loads [crop] into [view], fading it in when [fadeIn]; no crop clears the view.
     */
    fun setImage(view: SimpleDraweeView, crop: Crop?, fadeIn: Boolean) {
        view.hierarchy.fadeDuration = if (fadeIn) 300 else 0
        view.setImageURI(crop?.url)
    }
}
