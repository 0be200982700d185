package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery

/** Lays out the items of a gallery's slideshow. */
interface ISlideShowCreator {
    fun createSlideShow(gallery: Gallery?): List<GalleryItem>
}
