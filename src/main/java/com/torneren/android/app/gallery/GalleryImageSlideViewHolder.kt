package com.torneren.android.app.gallery

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.content.CropSelectionUtils
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setVisible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.gallery_slide.*

/**
 * ViewHolder extensions for use in GalleryAdapter responsible for setting each UI element of a
 * Gallery slide item.
 */
class GalleryImageSlideViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): GalleryImageSlideViewHolder {
            return GalleryImageSlideViewHolder(parent.inflate(R.layout.gallery_slide))
        }
    }

    // Each setter writes its views for every slide, including blank or hidden states, so a
    // recycled holder shows nothing from the previous slide.
    fun setupView(activity: HTVActivity, gallery: Gallery, item: GallerySlide) {
        setImage(item.image, activity)
        setVideoOverlay(item.image, activity)
        setHeadline(item.image)
        setSlideCount(item, gallery, activity)
        setSlideButton(item.image)
        setDescription(item.image, activity)
        setSource(item.image)
    }

    private fun setHeadline(content: Content) {
        // A null headline becomes empty, which hides the title.
        val headline = content.headline ?: ""

        slideTitle.text = headline
        slideTitle.setVisible(headline.isNotBlank())
    }

    private fun setImage(content: Content, activity: HTVActivity) {
        // Prefer an image--we may be encountering a video, which we want to render like an image
        val image = when (content) {
            is Image -> content
            is DetailContent -> content.image
            else -> null
        }

        // Get the screen width to use in crop selection and calculate the aspect ratio so we can
        // set up the image view without visually artifacting itself into a frenzy.
        val displayWidth = activity.getDisplayDimensions().width

        // With no crops there is no crop: the progress bar is hidden and the 16:9 fallback ratio
        // is used.
        val crop = if (image?.crops.isNullOrEmpty()) {
            null
        } else {
            CropSelectionUtils.getBestCrop(image, displayWidth)
        }

        // A crop without a ratio gives 0, which also falls back to 16:9 below.
        val aspectRatio = crop?.aspectRatio ?: 0f

        // Fall back to 16:9 when no usable crop ratio is known.
        gallerySlide_topHeader.topImage.setAspectRatio(if (aspectRatio > 0) aspectRatio else 16f / 9f)

        // Show or hide the progress bar based on whether we have a crop.
        progressBar.visibility = if (crop == null) View.INVISIBLE else View.VISIBLE

        // Set the image.
        ImageUtils.setImage(gallerySlide_topHeader.topImage, crop, true)
    }

    private fun setDescription(content: Content, activity: HTVActivity) {
        // A blank caption is still passed on, so text from a recycled slide is replaced.
        val description = content.caption ?: ""

        slideCaption.setVisible(description.isNotBlank())
        activity.setStringWithHrefs(description, slideCaption)
    }

    private fun setSlideCount(item: GallerySlide, gallery: Gallery, activity: HTVActivity) {
        // myIndex is zero-based. For example, index 0 in a gallery with 12 images shows 1 and 12.
        // The total counts gallery.images, so ads and recommendations never inflate it.
        slideCount.text = String.format(activity.getString(R.string.slideshow_item_count), item.myIndex + 1, gallery.images?.size ?: 0)
    }

    private fun setSlideButton(content: Content) {
        val image = if (content is Image) content else if (content is DetailContent) content.image else null
        val buttonText = image?.slide_image_link_title ?: ""
        val buttonLink = image?.slide_image_link ?: ""

        // The button appears only when both the title and the link are non-blank.
        slideButton.setVisible(buttonText.isNotBlank() && buttonLink.isNotBlank())
        slideButton.text = buttonText
        slideButton.setOnClickListener { Navigator.launchBrowser(itemView.context, buttonLink) }
    }

    private fun setSource(content: Content) {
        // Source is specific to a single image
        val source = (content as? Image)?.copyright

        slideCopyright.visibility = if (!source.isNullOrBlank()) View.VISIBLE else View.GONE
        slideCopyright.text = source ?: ""
    }

    private fun setVideoOverlay(content: Content, activity: HTVActivity) {
        // Reset in case we are reusing this ViewHolder and the previous content had an overlay
        // set up but the new doesn't. Then set dynamically based on content.
        val onClick = when (content) {
            is Image -> {
                // If can't get a video out, hide the header overlay & remove onClick.
                gallerySlide_topHeader.headerOverlayContainer.visibility = View.GONE
                null
            }

            is DetailContent -> {
                activity.setupHeaderVideoOverlayUI(
                        content,
                        gallerySlide_topHeader.topImage,
                        gallerySlide_topHeader.headerOverlayTitleTv,
                        null,
                        gallerySlide_topHeader.headerOverlayIconImg
                )

                gallerySlide_topHeader.headerOverlayContainer.visibility = View.VISIBLE

                // Tapping the image or the overlay opens the same full-screen video.
                View.OnClickListener { Navigator.startFullScreenVideo(activity, content) }
            }

            else -> null
        }

        // A null listener clears a listener left by a previous video slide in this recycled
        // holder.
        gallerySlide_topHeader.topImage.setOnClickListener(onClick)
        gallerySlide_topHeader.headerOverlayContainer.setOnClickListener(onClick)
    }
}
