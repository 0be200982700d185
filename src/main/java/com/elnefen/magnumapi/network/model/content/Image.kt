package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

/**
 * An image, served in several crops; a gallery slide may carry a link button and a copyright.
 */
class Image : Content() {
    var crops: List<Crop>? = null
    var slide_image_link: String? = null
    var slide_image_link_title: String? = null
    var copyright: String? = null
}

/**
 * One size of an [Image].
 */
data class Crop(val url: String? = null, val width: Int = 0, val height: Int = 0) : Serializable {
    /** Width over height; null when the height is unknown. */
    val aspectRatio: Float?
        get() = if (height > 0) width.toFloat() / height else null
}
