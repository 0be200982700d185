package com.torneren.android.app.utils

import android.net.Uri

/**
 * Segment [index] of a link, its host first: for "kcci://native/weather/radar" 0 is "native", 1
 * "weather"; for "https://www.kcci.com/weather/alerts" 1 is "weather". Empty past the last one.
 */
fun Uri.getDeeplinkSegmentByIndex(index: Int): String = (listOfNotNull(host) + pathSegments).getOrNull(index) ?: ""

/**
 * The coid that ends the link's last segment, as in ".../article/story-title/2001"; 0 without one.
 */
fun Uri.getCoidFromUriLastPath(): Int =
    (lastPathSegment ?: host)?.let { Regex("(\\d+)$").find(it)?.value?.toIntOrNull() } ?: 0
