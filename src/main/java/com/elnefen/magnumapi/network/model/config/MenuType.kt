package com.elnefen.magnumapi.network.model.config

import com.google.gson.annotations.SerializedName

/**
 * What a navigation menu item opens.
 */
enum class MenuType {
    feed,
    search,
    settings,
    alerts,
    closings,
    content,
    @SerializedName("alerts-custom")
    alerts_custom,
    ccpa,
    webview,
}
