/*
 * Drives a WebView that has a home page: it shows an optional progress bar while a page loads,
 * clears history when a home page finishes, and on a main-frame failure blanks the view and shows
 * an optional error layout. Both shouldOverrideUrlLoading overloads pass to handleUri, which
 * routes clicked links.
 */
package com.torneren.android.app.support

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.addGETParam
import java.util.Locale
import timber.log.Timber

class LinkWebViewClient(private val homeUrl: String, private val progressBar: ProgressBar?, private val errorLayout: RelativeLayout?) : WebViewClient()
{
	override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
		progressBar?.visibility = View.VISIBLE
	}

	override fun onPageFinished(view: WebView?, url: String)
	{
		// Case-insensitive prefix match, so any page under homeUrl, such as homeUrl with a query
		// added, counts as home and Back cannot go past it.
		if(url.lowercase(Locale.US).startsWith(homeUrl.lowercase(Locale.US)))
		{
			view?.clearHistory()
		}
		progressBar?.visibility = View.GONE
	}

	override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
	{

		Timber.tag(LOG_TAG).e("onReceivedError. isForMainFrame: ${request?.isForMainFrame}. url: ${request?.url}")

		request?.let {
			if (request.isForMainFrame)
			{
				view?.clearHistory()
				// Loads an empty document so the failed page's content does not stay behind the
				// error layout.
				view?.loadData("", "text/html", "utf-8")
				errorLayout?.visibility = View.VISIBLE
			}
		}
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
	{
		return handleUri(view, request?.url)
	}

	@Suppress("deprecation")
	@Deprecated("Deprecated in Java", ReplaceWith("handleUri(view, Uri.parse(url))", "android.webkit.WebViewClient"))
	override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
	{
		return handleUri(view, Uri.parse(url ?: ""))
	}

	private fun handleUri(view: WebView?, uri: Uri?): Boolean
	{
		val url = uri?.toString()?.takeIf { it.isNotEmpty() }

		if (view != null && url != null)
		{
			// Non-network schemes are handed to an external app, and returning true stops the
			// WebView from loading them.
			if (URLUtil.isNetworkUrl(url).not())
			{
				Navigator.launchBrowser(view.context, url)
				return true
			}

			// Example: homeUrl contains appembedded but the link does not, so the link is reloaded
			// with appembedded added as a GET parameter and the original load is cancelled.
			if (homeUrl.contains(APP_EMBEDDED_PARAM)
				&& url.contains(APP_EMBEDDED_PARAM).not())
			{
				val overridingUrl = url.addGETParam(APP_EMBEDDED_PARAM)

				Timber.tag(LOG_TAG).v("overriding $url with $overridingUrl")
				view.loadUrl(overridingUrl)
				return true
			}
		}

		// False, also for a null view or an empty URL, lets the WebView load the URL itself.
		return false
	}

	companion object
	{
		private const val APP_EMBEDDED_PARAM = "appembedded"
	}
}
