/*
 * Opens a web page in a screen whose toolbar is titled from the intent, and closes at once when no
 * URL is given. Callers build the intent with createIntent. onCreate reads its extras, sets ad and
 * analytics meta from the ad tag and title, loads the page through LinkWebViewClient and reports a
 * screen view. Back steps through the page's own history before leaving.
 */
package com.torneren.android.app.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.LinkWebViewClient

/**
 * Shows a web page under a title bar; links that are not http(s) leave for the browser.
 */
class HtvWebViewActivity : HTVActivity() {
    enum class Type { URL }

    override val pgType = "webview"

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val title = intent.getStringExtra(EXTRA_TITLE)
        findViewById<Toolbar>(R.id.webViewToolbar).apply {
            this.title = title
            setNavigationIcon(R.drawable.logo_up_indicator)
            setNavigationOnClickListener { finish() }
        }
        val url = intent.getStringExtra(EXTRA_URL)
        // Finishing here returns before webView is assigned, which is why onBackPressed checks
        // isInitialized.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val adTag = intent.getStringExtra(EXTRA_AD_TAG)
        meta = Meta(ad_cat = adTag, ad_dfp_tagV2 = adTag, analytics_screenname = title)

        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = LinkWebViewClient(url, findViewById(R.id.webViewProgress), findViewById(R.id.webViewError))
        // A missing or unreadable type extra falls back to URL, the only type there is.
        when (intent.getSerializableExtra(EXTRA_TYPE) as? Type ?: Type.URL) {
            Type.URL -> webView.loadUrl(url)
        }
        sendScreenViewAnalytics()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Steps back through the pages visited in the web view. Back closes the screen only at the
        // first page, or when the web view was never set up.
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_URL = "url"
        private const val EXTRA_AD_TAG = "adTag"

        /**
         * A null or blank url is accepted here, but it makes the screen finish as soon as it
         * opens.
         */
        fun createIntent(context: Context, title: String?, type: Type, url: String?, adTag: String?) =
            Intent(context, HtvWebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_AD_TAG, adTag)
    }
}
