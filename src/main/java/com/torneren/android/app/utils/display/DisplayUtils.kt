package com.torneren.android.app.utils.display

import android.app.Activity
import android.util.Size

/**
 * The screen's size in pixels.
 */
fun Activity.getDisplayDimensions(): Size =
    resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }
