package com.elnefen.magnumapi.network.model.content

/**
 * Content with a page of its own: a lead image and an HTML body.
 */
open class DetailContent : Content() {
    var image: Image? = null
    var body: String? = null
}
