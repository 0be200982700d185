package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import com.elnefen.android.hub.androidutils.miscellaneous.copyToClipboard as hubCopyToClipboard
import timber.log.Timber

/**
 * The log tag of a class: its simple name, cut to the 23 characters Android allows.
 */
val Any.LOG_TAG: String
    get() = javaClass.simpleName.ifEmpty { "HTV" }.take(23)

fun logForTesting(message: String) {
    Timber.tag("HTVTesting").d(message)
}

/**
 * VISIBLE when true, GONE when false.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Marks the view as a heading (or not) for screen readers.
 */
fun View.setAccessibilityInfo(isHeading: Boolean = false) {
    ViewCompat.setAccessibilityHeading(this, isHeading)
}

@JvmName("setAccessibilityInfoOf")
fun setAccessibilityInfo(view: View?, isHeading: Boolean) = view?.setAccessibilityInfo(isHeading)

/**
 * Moves the screen reader's focus to this view.
 */
fun View.accessibilityFullFocus() {
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

@JvmName("accessibilityFullFocusOf")
fun accessibilityFullFocus(view: View) = view.accessibilityFullFocus()

/**
 * True while a touch-exploring screen reader is on.
 */
fun isAccessibilityEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return manager.isEnabled && manager.isTouchExplorationEnabled
}

fun TextView.copyToClipboard() = hubCopyToClipboard()

/**
 * Adds a query parameter, e.g. "a?x=1".addGETParam("y", "2") gives "a?x=1&y=2"; without a value
 * only the name is added.
 */
fun String.addGETParam(name: String, value: String? = null): String {
    val param = if (value == null) Uri.encode(name) else Uri.encode(name) + "=" + Uri.encode(value)
    val fragmentStart = indexOf('#').takeIf { it >= 0 } ?: length
    val base = substring(0, fragmentStart)
    val separator = if ('?' !in base) "?" else if (base.endsWith("?") || base.endsWith("&")) "" else "&"
    return base + separator + param + substring(fragmentStart)
}
