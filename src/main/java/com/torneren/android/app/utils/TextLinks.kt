/*
 * Turns HTML text into a Spannable and swaps each link span for one that opens through
 * Navigator.launchBrowser and applies the underline choice. It then puts the result in the
 * TextView with LinkMovementMethod so that taps reach the spans.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows [text], which may hold HTML links, in [textView]; a tapped link opens in the browser.
 * Links are underlined unless [underline] is false.
 */
fun setStringWithHrefs(activity: Activity, text: String?, textView: TextView, underline: Boolean = true) {
    // Null text becomes empty, so the view is cleared rather than left unchanged.
    val html = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannable = SpannableString(html)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun onClick(widget: View) = Navigator.launchBrowser(activity, url)

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = spannable
    // Without LinkMovementMethod the TextView passes no taps to the spans, so links would not
    // open.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

fun Activity.setStringWithHrefs(text: String?, textView: TextView) = setStringWithHrefs(this, text, textView)
