/*
 * Turns the list from the ISlideShowCreator, built once at construction, into three kinds of rows.
 * getItemViewType maps each item's class to a type constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder passes the item to it. All ad holders share one
 * AdViewCache keyed by Int, which destroyAds clears when the activity stops.
 */
package com.torneren.android.app.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.R
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.feature_article_details.ui.viewholders.MrecAdViewHolder

/**
 * Adapter for the recycler view that displays the images of a [Gallery].
 */
class GalleryAdapter(private val activity: BrowseGalleryActivity, private val gallery: Gallery, galleryCreator: ISlideShowCreator) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is fixed after construction, and both getItemCount and the position lookups read
     * it.
     */
    private val galleryItems = galleryCreator.createSlideShow(gallery)
    private val adCache: ViewCache<Int> = AdViewCache()

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_AD = 1
        private const val TYPE_RECOMMENDED = 2
    }

    /**
     * Only the three constants returned by getItemViewType should arrive here, and any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_NORMAL -> GalleryImageSlideViewHolder.create(parent)
        TYPE_AD -> MrecAdViewHolder.create(parent, false, activity, adCache)
        TYPE_RECOMMENDED -> GalleryRecommendationViewHolder(parent.inflate(R.layout.gallery_recommended_item))
        else -> throw IllegalArgumentException("Gallery adapter should only accept $TYPE_AD, $TYPE_NORMAL or $TYPE_RECOMMENDED. Got $viewType.")
    }

    override fun getItemCount(): Int = galleryItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = galleryItems[position]
        when {
            // Ad rows are set up from the position and the gallery only, without reading the item.
            holder is MrecAdViewHolder -> loadMrecAdView(holder, position)
            // Both the holder type and the item type are checked, so a mismatched pair binds
            // nothing.
            holder is GalleryRecommendationViewHolder && item is GalleryRecommendation -> {
                holder.setupView(activity, item.recommended)
            }
            holder is GalleryImageSlideViewHolder && item is GallerySlide -> holder.setupView(activity, gallery, item)
        }
    }

    private fun loadMrecAdView(holder: MrecAdViewHolder, position: Int) {
        holder.setupForGalleryAdapter(position, gallery)
    }

    /**
     * Any item that is neither an ad nor a recommendation maps to the normal slide type.
     */
    override fun getItemViewType(position: Int) = when (galleryItems[position]) {
        is GalleryAd -> TYPE_AD
        is GalleryRecommendation -> TYPE_RECOMMENDED
        else -> TYPE_NORMAL
    }

    fun destroyAds() {
        adCache.clear()
    }
}
