package com.torneren.android.app.application.deeplink

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves e-mail click-tracking links, asking the tracking server at [clickTrackingBaseUrl] for
 * the link's path.
 */
class DeeplinkRepository(okHttpClient: OkHttpClient, private val clickTrackingBaseUrl: String) {
    private val client = okHttpClient.newBuilder().followRedirects(false).followSslRedirects(false).build()

    /**
     * The address the tracking link redirects to; the link itself when it doesn't redirect or the
     * server can't be reached.
     */
    fun getDeeplinkRealUrl(url: String): String {
        val link = Uri.parse(url)
        val trackingUrl = clickTrackingBaseUrl.trimEnd('/') + (link.encodedPath ?: "") + (link.encodedQuery?.let { "?$it" } ?: "")
        return try {
            client.newCall(Request.Builder().url(trackingUrl).build()).execute().use { response ->
                response.header("Location").takeIf { response.isRedirect } ?: url
            }
        } catch (e: Exception) {
            url
        }
    }
}
