/*
 * Shows one related-content row with an image, a title and an optional play overlay, and opens
 * that content's detail screen on tap. setupView stores the item, then fills each view from it.
 * The click listener is set once in init and reads currentItem at tap time, so a recycled holder
 * always opens the most recently bound item.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailRelatedBinding
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RelatedViewHolder(
    private val binding: ArticleDetailRelatedBinding,
    private val activity: HTVActivity
) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity): RelatedViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                ArticleDetailRelatedBinding.inflate(layoutInflater, parent, false)
            return RelatedViewHolder(binding, activity)
        }
    }

    /**
     * This is lateinit, so setupView must run before any tap or helper reads it.
     */
    private lateinit var currentItem: ArticleRelatedContent

    /**
     * Koin resolves the navigator lazily on its first use, which is the first tap.
     */
    private val navigator: INavigator by inject()

    init {
        // Open the related content's detail screen on tap.
        binding.articleRelatedLayout.setOnClickListener {
            navigator.startBrowseDetailActivity(
                activity,
                currentItem.contentType,
                currentItem.coid,
                null
            )
        }
    }

    fun setupView(content: ArticleRelatedContent) {
        // The item must be assigned first because every helper below reads currentItem, not a
        // parameter.
        currentItem = content
        setupRelatedImage()
        checkArticleTypeToShowMoreDetails()
        setupRelatedTitle()
    }

    private fun setupRelatedImage() {
        ImageUtils.setImage(binding.articleRelatedImage, currentItem.imageStub)
    }

    private fun checkArticleTypeToShowMoreDetails() {
        // The play background and the play button share one flag, so they show or hide together.
        binding.articleRelatedImageOverlayPlayBg.setVisible(currentItem.showPlayIcon)
        binding.articleRelatedImageOverlayPlayButton.setVisible(currentItem.showPlayIcon)
    }

    private fun setupRelatedTitle() {
        binding.articleRelatedTitle.text = currentItem.title
    }
}
