package com.torneren.android.app.domain

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * What a share sends: the headline and link, with the content's type, meta and coid for tracking.
 */
data class ShareableItem(
    val headline: String?,
    val type: String?,
    val url: String?,
    val meta: Meta?,
    val coid: Int,
)
