package com.torneren.android.app.utils

import android.view.View

/**
 * Views kept by key, so a list shows the same view again when it comes back to a position.
 */
interface ViewCache<K> {
    fun get(key: K): View?
    fun set(key: K, view: View)
    fun clear()
}

/**
 * Loaded ad views by list position; clear() lets them go.
 */
class AdViewCache : ViewCache<Int> {
    private val views = HashMap<Int, View>()

    override fun get(key: Int) = views[key]

    override fun set(key: Int, view: View) {
        views[key] = view
    }

    override fun clear() = views.clear()
}
