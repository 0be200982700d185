package com.elnefen.magnumapi.network.model.type

/**
 * The kind of a piece of content, as the API's "type" field names it.
 */
enum class ContentType {
    article,
    gallery,
    image,
    video,
}
