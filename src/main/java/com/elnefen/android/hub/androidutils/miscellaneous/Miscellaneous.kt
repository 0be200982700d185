/*
 * Copies a text view's current text to the system clipboard as a plain-text clip, using that same
 * text as the clip's label.
 */
package com.elnefen.android.hub.androidutils.miscellaneous

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView

const val LOG_TAG = "ElnefenHubUtils"

fun TextView.copyToClipboard() {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
