/*
 * Binds one recommended gallery into a RecyclerView row by choosing an image crop for the row's
 * image width and showing it with the gallery's title and formatted slide count. Taps are sent
 * back to the BrowseGalleryActivity that was passed in, so setupView must run on every bind to
 * refresh both the content and the listener.
 */
package com.torneren.android.app.gallery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.R
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.CropSelectionUtils

class GalleryRecommendationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setupView(activity: BrowseGalleryActivity, gallery: Gallery) {
        val view = itemView
        // The crop is chosen by comparing the gallery image against the pixel size of the
        // recommended-image width dimension, so changing that dimension changes which crop is
        // loaded.
        val crop = CropSelectionUtils.getBestCrop(
                gallery.image,
                activity.resources.getDimensionPixelSize(R.dimen.gallery_recommended_img_width))
        val imageView = view.findViewById<SimpleDraweeView>(R.id.recGalleryImage)
        ImageUtils.setImage(imageView, crop, true)

        view.findViewById<TextView>(R.id.recGalleryTitle).text = gallery.title
        view.findViewById<TextView>(R.id.recGallerySlideCount)
                .text = String.format(activity.getString(R.string.slideshow_preview_count),
                gallery.slide_count)
        // Each bind replaces the previous listener, so a recycled row always reports the gallery
        // it currently shows.
        view.setOnClickListener { activity.onGalleryRecommendedClicked(gallery) }
    }
}
