package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elnefen.magnumapi.network.model.config.MenuItem

/**
 * Opens the screen an app link or a menu item names.
 */
interface DeeplinkSolver {
    fun isDeeplink(uri: Uri): Boolean

    fun handleAppLink(activity: Activity, uri: Uri?, extras: Intent?)

    /**
     * @return true when a screen was opened for [menu]
     */
    fun handleMenuItem(ctx: Context, menu: MenuItem?): Boolean
}
