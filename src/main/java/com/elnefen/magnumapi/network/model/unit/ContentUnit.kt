package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

/**
 * One story of a feed.
 */
data class ContentUnit(val content: MediaStub? = null) : FeedUnit()
