package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * A feed as the content API serves it; a unit of a type this app doesn't know is read as null.
 */
data class Feed(val title: String? = null, val meta: Meta? = null, val units: List<FeedUnit?>? = null)
