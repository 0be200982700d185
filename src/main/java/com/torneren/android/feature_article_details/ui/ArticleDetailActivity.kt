/*
 * Opens with a progress view and fetches the content for the intent's coid on a coroutine. It then
 * either fills in the headline and body, or hands a gallery or video to the browse screen and
 * closes. A failed fetch shows a toast and closes. Callers supply the coid through createIntent.
 */
package com.torneren.android.feature_article_details.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Video
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.setStringWithHrefs
import kotlinx.coroutines.launch

/**
 * Loads the content of a coid and shows its headline and body. A gallery or a video opens on its
 * own screen instead, and this one closes.
 */
class ArticleDetailActivity : HTVActivity() {
    override val pgType = "article"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        findViewById<Toolbar>(R.id.articleToolbar).apply {
            setNavigationIcon(R.drawable.logo_up_indicator)
            setNavigationOnClickListener { finish() }
        }

        launch {
            // A missing extra reads as coid 0, which is still requested.
            when (val result = Api.instance.getContent(intent.getIntExtra(EXTRA_COID, 0))) {
                is Success -> show(result.data)
                is Failure -> {
                    showHtvToast(R.string.content_load_error)
                    finish()
                }
            }
        }
    }

    private fun show(content: Content) {
        // Finishing right after the hand-off keeps this empty screen from staying open behind the
        // browse screen.
        if (content is Gallery || content is Video) {
            Navigator.startBrowseDetailActivity(this, content)
            finish()
            return
        }
        meta = content.meta
        findViewById<View>(R.id.articleProgress).visibility = View.GONE
        // The title is used only when the headline is null, not when it is empty.
        findViewById<TextView>(R.id.articleHeadline).text = content.headline ?: content.title
        // Only DetailContent carries a body; any other content type passes null.
        setStringWithHrefs(this, (content as? DetailContent)?.body, findViewById(R.id.articleBody))
        // Screen-view analytics go last, after meta is taken from the content and the text is
        // shown.
        sendScreenViewAnalytics()
    }

    companion object {
        private const val EXTRA_COID = "coid"

        fun createIntent(context: Context, coid: Int): Intent =
            Intent(context, ArticleDetailActivity::class.java).putExtra(EXTRA_COID, coid)
    }
}
