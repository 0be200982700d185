/*
 * Shows one gallery, passed in the launching intent, as a vertical list of slides, ads and a
 * recommendation. onCreate inflates the layout and reads the Gallery extra, and only a valid
 * gallery reaches setupGallery. setupGallery sends tracking events, updates the viewed-gallery set
 * in shared prefs, and builds a GalleryAdapter from a SlideShowCreator. onStop clears the
 * adapter's cached ad views, and onStart rebinds every row.
 */
package com.torneren.android.app.gallery

import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVContentAppbarActivity
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.ViewUtils

import kotlinx.android.synthetic.main.activity_browse_gallery.*

class BrowseGalleryActivity : HTVContentAppbarActivity() {
    override val pgType: String
        get() = "gallery"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_browse_gallery)

        slideRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        galleryAppbarClose.setOnClickListener { finish() }

        // The safe cast yields null both when the extra is absent and when it is not a Gallery, so
        // either case ends the activity below.
        val galleryFromIntent = intent?.getSerializableExtra("serializableGallery") as? Gallery

        if (galleryFromIntent == null) {
            finish()
            // Returning here keeps setupGallery from running after finish(), so the adapter is
            // never set in this case.
            return
        }

        setupGallery(galleryFromIntent)
    }

    override fun onStart() {
        super.onStart()

        // Rebinds all rows after onStop has cleared the ad cache, so ad rows go through
        // setupForGalleryAdapter again; this is a no-op when no adapter was set.
        slideRecycler.adapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        (slideRecycler.adapter as? GalleryAdapter)?.destroyAds()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }

    private fun setupGallery(gallery: Gallery) {
        meta = gallery.meta

        HTVEventTrackingUtils.storyViewedCategories(gallery.meta, gallery.coid)

        // The event is sent only while the stored flag is false, and the flag is set first, so
        // later galleries skip it.
        if (!SharedPrefsUtils.userViewedAGallery) {
            SharedPrefsUtils.userViewedAGallery = true
            HTVEventTrackingUtils.viewedAGallery()
        }

        // Mark the gallery as "viewed".
        val viewedStoryIds = SharedPrefsUtils.getViewedGalleries().toMutableSet()
        // The stored set is copied into a mutable set, and it is written back only when this coid
        // is new, so a repeat view causes no write.
        if (!viewedStoryIds.contains(gallery.coid.toString())) {
            viewedStoryIds.add(gallery.coid.toString())
            SharedPrefsUtils.setViewedGalleries(viewedStoryIds)
        }

        galleryAppbarTitle.text = gallery.title

        galleryAppbarShare.setOnClickListener {
            val shareItem = getShareableItem(gallery)
            ViewUtils.share(this, shareItem, "detail")
        }

        val chooser = RecommendedGalleryChooser(gallery)
        // Falls back to 5 when either the app config or its gallery_ad_frequency is null.
        val adFrequency = app.appConfig?.gallery_ad_frequency ?: 5
        val creator = SlideShowCreator(adFrequency, chooser)
        slideRecycler.adapter = GalleryAdapter(this, gallery, creator)
    }

    private fun getShareableItem(gallery: Gallery) = ShareableItem(
            gallery.title,
            ContentType.gallery.name,
                gallery.share_url,
                gallery.meta,
                gallery.coid,
            )

    // Opens the recommended gallery by its coid in the article detail screen and closes this one.
    fun onGalleryRecommendedClicked(gallery: Gallery) {
        Navigator.startArticleDetailActivity(this, gallery.coid)
        finish(false)
    }
}
