package com.elnefen.magnumapi.network.model.content

/**
 * A video; [url] is its stream.
 */
class Video : DetailContent() {
    var url: String? = null
}
