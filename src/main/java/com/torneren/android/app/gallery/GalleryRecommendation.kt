package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery

/**
 * A [GalleryItem] that displays a recommendation for another [Gallery].
 */
data class GalleryRecommendation(val recommended: Gallery) : GalleryItem()
