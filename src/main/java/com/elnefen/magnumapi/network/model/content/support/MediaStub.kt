package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.content.Crop
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable
import java.util.Date

/**
 * What every piece of content carries, enough to open it: a feed entry, or the base of a loaded
 * [com.elnefen.magnumapi.network.model.content.Content].
 */
open class MediaStub : Serializable {
    var coid: Int = 0
    var type: ContentType? = null
    var title: String? = null
    var pub_date: Date? = null
    var meta: Meta? = null
    var share_url: String? = null
    var share_count: Int = 0
    var author: Author? = null
    var branding: Branding? = null
}

/**
 * The writer of a piece of content; [uuid] opens the author's page.
 */
data class Author(val uuid: String? = null, val name: String? = null, val img: Crop? = null) : Serializable

/**
 * The sponsor of a piece of content: a "sponsored by" text and a logo.
 */
data class Branding(val text: String? = null, val logo: Crop? = null) : Serializable
