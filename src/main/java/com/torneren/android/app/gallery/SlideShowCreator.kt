package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video

/**
 * The implementation creates a slideshow matrix from a gallery
 */
class SlideShowCreator(
    var adInterval: Int,
    val recommendationsChooser: IRecommendedGalleryChooser
) : ISlideShowCreator {

    /**
     * Builds a List<GalleryItem> to properly lay out the slideshow items
     * Note: Contains ads and recommended galleries.
     *
     * @param gallery a gallery supplying the slides to show
     * @return List of GalleryItems prepared to be the base model for the slideshow view
     */
    override fun createSlideShow(gallery: Gallery?): List<GalleryItem> {
        // A null gallery, null images or an empty list give an empty slideshow, and the chooser is
        // never called.
        val images = gallery?.images?.takeIf { it.isNotEmpty() } ?: return emptyList()

        // Only images and videos inside a gallery become slides
        val slides = images
            .filter { it is Image || it is Video }
            .mapIndexed { index, item -> GallerySlide(index, item) }

        return mutableListOf<GalleryItem>().apply {
            slides.forEachIndexed { index, item ->
                // ads are never placed before the first or the last slide
                if (index in 1..slides.size - 2 && adInterval > 0 && index % adInterval == 0) {
                    add(GalleryAd())
                }
                add(item) // always dump gallery slide
            }

            // At most one recommendation, always last; asking the chooser also records viewed
            // galleries.
            recommendationsChooser.pickRecommendedGallery()?.let {
                add(GalleryRecommendation(it))
            }
        }
    }
}
