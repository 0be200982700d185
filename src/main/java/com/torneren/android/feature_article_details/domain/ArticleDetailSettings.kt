package com.torneren.android.feature_article_details.domain

/**
 * The user's article-detail choices: video autoplay and whether to offer it.
 */
interface ArticleDetailSettings {
    var isAutoplayVideoEnabled: Boolean
    var shouldDisplayAutoplayVideosModal: Boolean
    var userViewedAStory: Boolean
}
