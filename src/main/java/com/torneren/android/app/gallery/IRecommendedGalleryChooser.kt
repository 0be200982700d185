package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery

/** Picks the gallery to recommend at the end of a slideshow, if any. */
interface IRecommendedGalleryChooser {
    fun pickRecommendedGallery(): Gallery?
}
