package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.MediaStub

/**
 * A piece of content loaded from the API; AppGson reads each as the class its type names.
 */
open class Content : MediaStub() {
    var headline: String? = null
    var caption: String? = null
}
