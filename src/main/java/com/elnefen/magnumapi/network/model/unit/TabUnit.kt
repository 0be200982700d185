package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

/**
 * A tab of a [TabboxUnit]: its title and the stories it lists.
 */
data class TabUnit(val title: String? = null, val content: List<MediaStub>? = null)
