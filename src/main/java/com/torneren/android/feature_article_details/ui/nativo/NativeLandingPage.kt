/*
 * Supplies the views the Nativo SDK uses for a sponsored landing page. getLayout names the layout
 * resource, and bindViews looks up the title, web view, author name, author image and preview
 * image in the inflated view. The getters then hand back those same views. bindViews must run
 * before any non-null getter. The date label, preview text label, container view and formatted
 * date all come back as null, and the web view callbacks do nothing.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.torneren.android.feature_article_details.R
import java.util.Date
import net.nativo.sdk.ntvadtype.landing.NtvLandingPageInterface

class NativeLandingPage : NtvLandingPageInterface {

    /**
     * Set only by bindViews; reading any of these lateinit fields before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sp_author_image: ImageView
    private lateinit var nativoTitleTv: TextView
    private lateinit var nativoWebview: WebView
    private lateinit var nativoAuthorNameTv: TextView
    private lateinit var nativoPreviewIV: ImageView

    /**
     * Answers false on every call, so the content web view is reported as not scrolling by itself.
     */
    override fun contentWebViewShouldScroll(): Boolean = false

    override fun contentWebViewOnReceivedError(e: String?) {}

    override fun contentWebViewOnPageFinished() {}

    override fun getAdContainerView(): View? = null

    override fun setShareAndTrackingUrl(shareUrl: String?, adUUID: String?) {}

    override fun getPreviewImageView(): ImageView {
        return nativoPreviewIV
    }

    override fun getContentWebView(): WebView {
        return nativoWebview
    }

    override fun getTitleLabel(): TextView {
        return nativoTitleTv
    }

    override fun getDateLabel(): TextView? {
        return null
    }

    override fun getPreviewTextLabel(): TextView? {
        return null
    }

    override fun getAuthorImageView(): ImageView {
        return sp_author_image
    }

    override fun getAuthorNameLabel(): TextView {
        return nativoAuthorNameTv
    }

    override fun getLayout(ctx: Context?): Int {
        return R.layout.nativo_sponsored_page
    }

    override fun bindViews(view: View?) {
        // A null view returns early and leaves every field unset, so any later non-null getter
        // call throws.
        view ?: return

        // Each id is looked up in the view built from nativo_sponsored_page, the layout returned
        // by getLayout.
        sp_author_image = view.findViewById(R.id.sp_author_image)
        nativoTitleTv = view.findViewById(R.id.nativoTitleTv)
        nativoWebview = view.findViewById(R.id.nativoWebview)
        nativoAuthorNameTv = view.findViewById(R.id.nativoAuthorNameTv)
        nativoPreviewIV = view.findViewById(R.id.nativoPreviewIV)
    }

    /**
     * Gives no formatted text for any date, including null.
     */
    override fun formatDate(date: Date?): String? {
        return null
    }
}
