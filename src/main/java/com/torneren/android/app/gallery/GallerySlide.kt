package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Content

/** Represents a slide inside a Gallery. A view model class. */
data class GallerySlide(val myIndex: Int, val image: Content) : GalleryItem()
