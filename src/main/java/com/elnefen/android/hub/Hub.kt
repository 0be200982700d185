package com.elnefen.android.hub

import kotlinx.coroutines.delay

const val LOG_TAG = "ElnefenHub"

/**
 * Polls [getter] until it gives a value, for at most [timeoutMs]; null when it never does.
 */
suspend fun <T> waitUntilNotNull(timeoutMs: Long, getter: () -> T?): T? {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        getter()?.let { return it }
        if (System.currentTimeMillis() >= end) return null
        delay(100)
    }
}
