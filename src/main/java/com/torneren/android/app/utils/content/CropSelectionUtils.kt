package com.torneren.android.app.utils.content

import com.elnefen.magnumapi.network.model.content.Crop
import com.elnefen.magnumapi.network.model.content.Image

object CropSelectionUtils {
    /**
     * The narrowest crop of [image] at least [width] pixels wide, else its widest; null without
     * crops.
     */
    fun getBestCrop(image: Image?, width: Int): Crop? {
        val crops = image?.crops.orEmpty().sortedBy { it.width }
        return crops.firstOrNull { it.width >= width } ?: crops.lastOrNull()
    }
}
