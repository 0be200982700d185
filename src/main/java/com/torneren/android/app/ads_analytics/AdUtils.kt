package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.type.ContentType
import com.google.android.gms.ads.AdSize

/**
 * The sizes an MREC slot accepts: the medium rectangle, on article and gallery screens alike (the
 * app config names no others).
 */
@Suppress("UNUSED_PARAMETER")
fun getMrecSizes(isArticleScreen: Boolean, appConfig: AppConfig?): List<AdSize> = listOf(AdSize.MEDIUM_RECTANGLE)

/**
 * The ad page type of a content type; null for types without one.
 */
fun getPgTypeForContentType(type: ContentType?): String? = when (type) {
    ContentType.article -> "article"
    ContentType.gallery -> "gallery"
    ContentType.video -> "video"
    else -> null
}
