/*
 * Gathers UI helpers on a Koin-aware singleton: hiding and showing the soft keyboard through
 * InputMethodManager, sharing text through a system chooser, underlining a whole string, and
 * fading a view out. The item-based share records the event on two tracking paths and then
 * delegates to the headline/url overload, so both overloads end in the same chooser.
 */
package com.torneren.android.app.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.domain.ShareableItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ViewUtils : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so Koin must be started before the item-based
     * share runs.
     */
    private val analyticsService: IAnalyticsService by inject()

    @JvmStatic
    fun hideKeyboard(view: View) {
        // Any exception from the service lookup or the hide call is printed and swallowed, so
        // callers never see a failure.
        try {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Programmatically shows the keyboard
     *
     * @param context
     * @param view View that will receive the input
     */
    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Unlike hideKeyboard, nothing here is caught, so a failed lookup or cast reaches the
        // caller.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Call [com.torneren.android.app.utils.ShareContentImpl] if possible
     */
    @Deprecated("Maybe use ShareContentImpl to facilitate mocking share behavior on tests")
    fun share(context: Context, item: ShareableItem, shareAction: String) {
        HTVEventTrackingUtils.sharedAContent(item.meta, item.coid)
        // The event carries the share action and item type with a fixed value of 0L.
        analyticsService.sendEvent(item.meta, AnalyticsInfo("share", shareAction, item.type, 0L))
        // Tracking runs before the chooser opens, so a share is counted even if the user cancels
        // the chooser.
        share(context, item.headline, item.url)
    }

    fun share(context: Context, headline: String?, shareUrl: String?) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_SUBJECT, headline);
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        share.type = "text/plain";
        // The chooser lets the user pick a target app each time, titled by the content_share_title
        // string.
        context.startActivity(
                Intent.createChooser(
                        share,
                        context.resources.getText(R.string.content_share_title)
                )
        )
    }

    fun getUnderlinedSpannable(srcString: String): SpannableString {
        val spanString = SpannableString(srcString)
        // The span runs from index 0 to the string's length; an empty string gets a zero-length
        // span.
        spanString.setSpan(UnderlineSpan(), 0, srcString.length, 0)
        return spanString
    }

    fun View.fadeOutAnimation() {
        animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The view ends hidden with alpha left at 0, so showing it again also
                        // needs alpha restored.
                        this@fadeOutAnimation.visibility = View.GONE
                    }
                })
                .setInterpolator(DecelerateInterpolator())
                .start()
    }
}
