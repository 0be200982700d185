package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * An item of the config's navigation menu; a group item holds its children in [subsection].
 */
data class MenuItem(
    val type: MenuType? = null,
    val text: String? = null,
    val endpoint: String? = null,
    val deeplink: String? = null,
    val ad_tag: String? = null,
    val coid: Int = 0,
    val subsection: List<MenuItem>? = null,
) : Serializable
