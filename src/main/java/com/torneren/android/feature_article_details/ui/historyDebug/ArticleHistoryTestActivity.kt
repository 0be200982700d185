/*
 * Shows, in a padded TextView built in code, whether a story and a video were viewed and the
 * viewed galleries in sorted order. The values are read from SharedPrefsUtils once, when the
 * screen is created.
 */
package com.torneren.android.feature_article_details.ui.historyDebug

import android.os.Bundle
import android.widget.TextView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Debug screen: the reading history the app keeps.
 */
class ArticleHistoryTestActivity : HTVActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setPadding(32, 32, 32, 32)
            text = "Viewed a story: ${SharedPrefsUtils.userViewedAStory}\n" +
                "Viewed a video: ${SharedPrefsUtils.userViewedAVideo}\n" +
                "Viewed galleries: ${SharedPrefsUtils.getViewedGalleries().sorted().joinToString()}"
        })
    }
}
