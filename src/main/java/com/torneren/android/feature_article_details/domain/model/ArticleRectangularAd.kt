package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent

/**
 * An MREC ad slot in an article's page; [parentHeader] is the article it belongs to.
 */
data class ArticleRectangularAd(val parentHeader: DetailContent)
