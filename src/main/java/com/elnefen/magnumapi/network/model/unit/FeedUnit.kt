package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.SectionStyle

/**
 * A unit of a feed list; AppGson reads each as the class its "type" names.
 */
open class FeedUnit {
    var style: SectionStyle? = null

    /** No space below the unit. */
    var suppressSpace: Boolean = false
}
