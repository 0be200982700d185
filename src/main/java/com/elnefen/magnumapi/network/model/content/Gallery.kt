package com.elnefen.magnumapi.network.model.content

/**
 * A slideshow of images and videos, with the galleries to recommend after it.
 */
class Gallery : DetailContent() {
    var images: List<Content>? = null
    var recommended: Array<Gallery>? = null
    var slide_count: Int = 0
}
