package com.torneren.android.app.feed

import android.content.Context
import android.content.Intent

/**
 * The feed of an endpoint (a menu item's, "closings", "alerts", an author's), titled as the
 * intent or else the feed says.
 */
class FeedActivity : BaseFeedActivity() {
    override fun getFeedType(): String? = intent.getStringExtra(EXTRA_ENDPOINT)

    override fun getScreenTitle(): String = intent.getStringExtra(EXTRA_TITLE) ?: ""

    companion object {
        private const val EXTRA_ENDPOINT = "endpoint"
        private const val EXTRA_TITLE = "title"

        fun createIntent(context: Context, endpoint: String, title: String?, adTag: String?): Intent =
            BaseFeedActivity.createIntent(context, FeedActivity::class.java, adTag)
                .putExtra(EXTRA_ENDPOINT, endpoint)
                .putExtra(EXTRA_TITLE, title)
    }
}
