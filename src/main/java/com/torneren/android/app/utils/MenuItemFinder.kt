/*
 * Flattens the config menu depth-first, each item followed by its subsection's items, and returns
 * the first match, so a parent wins over its children and earlier items over later ones. A null
 * menu or subsection counts as empty.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.config.MenuItem

/**
 * Finds items in the config's menu, groups and their children alike.
 */
object MenuItemFinder {
    private fun List<MenuItem>?.all(): List<MenuItem> = orEmpty().flatMap { listOf(it) + it.subsection.all() }

    fun getMenuItemWithMatchingEndpoint(menu: List<MenuItem>?, endpoint: String): MenuItem? =
        menu.all().firstOrNull { it.endpoint.equals(endpoint, ignoreCase = true) }

    fun getMenuItemWithMatchingDeeplink(menu: List<MenuItem>?, deeplink: String): MenuItem? =
        menu.all().firstOrNull { it.deeplink.equals(deeplink, ignoreCase = true) }

    /**
     * Case-sensitive, unlike the two lookups above; items without a deeplink never match.
     */
    fun getMenuItemWithDeeplinkEnding(menu: List<MenuItem>?, deeplinkEnd: String): MenuItem? =
        menu.all().firstOrNull { it.deeplink?.endsWith(deeplinkEnd) == true }
}
