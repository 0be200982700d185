package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable

/**
 * What every piece of content carries, enough to open it: a feed entry, or the base of a loaded
 * [com.elnefen.magnumapi.network.model.content.Content].
 */
open class MediaStub : Serializable {
    var coid: Int = 0
    var type: ContentType? = null
    var title: String? = null
    var meta: Meta? = null
}
