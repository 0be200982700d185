package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * Ad and analytics targeting of a screen or a piece of content.
 */
data class Meta(
    var analytics_site: String? = null,
    var analytics_type: String? = null,
    var ad_cat: String? = null,
    var ad_dfp_tagV2: String? = null,
    var ad_site: String? = null,
    var ad_coid: String? = null,
    var analytics_cat: String? = null,
    var analytics_coid: String? = null,
    var analytics_parent: String? = null,
    var analytics_channel: String? = null,
    var analytics_pubdate: String? = null,
    var analytics_screenname: String? = null,
) : Serializable
