/*
 * Binds a medium-rectangle ad into one recycler row. The article and gallery entry points each
 * turn their parent content into an id, meta, slot string and page type, then share one setup
 * path. That path asks the optional cache for a view at the adapter position, loads a new one
 * through AdLoader only on a miss, and stores any non-null result. It then moves the view into
 * this row's container. Because cached views outlive the rows that showed them, a view may still
 * be attached elsewhere and is detached first.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AdLoader
import com.torneren.android.app.ads_analytics.getMrecSizes
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.databinding.MrecAdBinding
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import timber.log.Timber

// Shows a medium rectangle ad; loaded ad views are cached per adapter position.
class MrecAdViewHolder(
    private val binding: MrecAdBinding,
    private val isArticleScreen: Boolean,
    private val activity: HTVActivity,
    adCache: ViewCache<in Int>?
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The cache is nullable: when it is null, every bind loads a fresh ad and nothing is stored.
     */
    private val adCache = adCache

    companion object {

        fun create(
            parent: ViewGroup, isArticleScreen: Boolean, activity: HTVActivity,
            adCache: ViewCache<in Int>
        ): MrecAdViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding =
                MrecAdBinding.inflate(layoutInflater, parent, false)
            return MrecAdViewHolder(binding, isArticleScreen, activity, adCache)
        }
    }

    fun setupForArticleAdapter(position: Int, item: ArticleRectangularAd) {
        val parentContent = item.parentHeader
        // If the content type maps to no page type, the request is labelled "article".
        val pgType = getPgTypeForContentType(parentContent.type) ?: "article"

        // Article rows send slot "5" and gallery rows send "6"; AdLoader receives the value
        // unchanged.
        setup(
            position = position,
            coid = parentContent.coid,
            meta = parentContent.meta,
            pos = "5",
            pgType = pgType
        )
    }

    fun setupForGalleryAdapter(position: Int, gallery: Gallery) {
        // A Timber tag applies only to the next log call, so it is set right before logging.
        Timber.tag(LOG_TAG)
        Timber.v("setupForGalleryAdapter. parent content: ${gallery.LOG_TAG}, pgtype = gallery")
        setup(
            position = position,
            coid = gallery.coid,
            meta = gallery.meta,
            pos = "6",
            pgType = "gallery"
        )
    }

    private fun setup(position: Int, coid: Int, meta: Meta? = null, pos: String, pgType: String) {
        // Reuse the previously loaded ad-unit for this position, if any.
        var mrecAdView: View? = adCache?.get(position)
        if (mrecAdView == null) {
            // Load a new ad-unit first, if there's no previously loaded ad-unit.
            val adSizes =
                getMrecSizes(isArticleScreen, activity.app.appConfig)
            // The sizes are copied into a mutable list so FLUID can be appended without changing
            // the list that getMrecSizes returned.
            val eligibleMrecAdSizes = adSizes.toMutableList()
            eligibleMrecAdSizes.add(AdSize.FLUID)
            val adLoader = AdLoader(
                activity,
                eligibleMrecAdSizes.toTypedArray(),
                meta,
                pos,
                pgType,
                coid.toString()
            )
            // This may return null; then nothing is cached, and the next bind of this position
            // tries to load again.
            mrecAdView = adLoader.loadNewAdRequest()

            if (mrecAdView != null) {
                // Cache the ad-unit.
                adCache?.set(position, mrecAdView)
            }
        }
        // Both the cached and the freshly loaded paths end here, including when no ad exists.
        setupViewWithCachedAd(mrecAdView)
    }

    private fun setupViewWithCachedAd(cachedAdView: View?) {
        // Clear the ad container.
        binding.mrecAd.removeAllViews()

        // INVISIBLE keeps the container's layout space, so the row height does not collapse.
        if (cachedAdView == null) {
            // No ad available: hide the container.
            binding.mrecAdContainer.visibility = View.INVISIBLE
        } else {
            // Detach the ad view from its previous parent before adding it here.
            try {
                // An Android view can have only one parent, and addView throws if the view is
                // still attached to another row.
                val currentParent = cachedAdView.parent as? ViewGroup
                currentParent?.removeView(cachedAdView)
            } catch (e: Exception) {
                Timber.tag(cachedAdView.LOG_TAG)
                Timber.e(e, "removeViewFromParent")
            }
            binding.mrecAdContainer.visibility = View.VISIBLE

            binding.mrecAd.addView(cachedAdView)
        }
    }
}
