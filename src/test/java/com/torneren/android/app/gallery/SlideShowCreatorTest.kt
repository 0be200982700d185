/*
 * Plain JUnit tests, without Robolectric, of how a slide show is built from a gallery's items.
 * Only images and videos become numbered slides, ads are spaced by an interval, and one
 * recommendation from a stub chooser is appended. The stub counts its calls, so a test can check
 * that empty galleries never ask for a recommendation.
 */
package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SlideShowCreatorTest {
    /**
     * Every non-null recommendation has coid 9, so it shows as "Rec9".
     */
    private val recommended = Gallery().apply { coid = 9 }
    private var chooserCalls = 0
    private val chooser = object : IRecommendedGalleryChooser {
        override fun pickRecommendedGallery(): Gallery? = recommended.also { chooserCalls++ }
    }

    private fun gallery(items: List<Content>) = Gallery().apply { images = items }

    /**
     * Image coids run from 1 to count.
     */
    private fun images(count: Int) = List(count) { i -> Image().apply { coid = i + 1 } }

    /** "S<n>" for the slide of coid n, "Ad", "Rec". */
    private fun layout(items: List<GalleryItem>) = items.map {
        when (it) {
            is GallerySlide -> "S${it.image.coid}"
            is GalleryAd -> "Ad"
            is GalleryRecommendation -> "Rec${it.recommended.coid}"
            else -> "?"
        }
    }

    @Test
    fun noAdComesBeforeTheLastSlide() {
        // With an interval of 1 and three images the expected result is S1 Ad S2 S3: one ad after
        // the first slide and none after the others. A chooser that returns null adds no
        // recommendation.
        assertEquals("S1 Ad S2 S3".split(" "), layout(SlideShowCreator(1, object : IRecommendedGalleryChooser {
            override fun pickRecommendedGallery(): Gallery? = null
        }).createSlideShow(gallery(images(3)))))
    }

    @Test
    fun onlyImagesAndVideosBecomeSlidesAndAZeroIntervalPlacesNoAds() {
        // DetailContent and plain Content are expected to be dropped; only the Image and the Video
        // remain.
        val items = listOf(Image().apply { coid = 1 }, DetailContent().apply { coid = 2 }, Video().apply { coid = 3 }, Content().apply { coid = 4 })

        val slides = SlideShowCreator(0, chooser).createSlideShow(gallery(items))

        assertEquals("S1 S3 Rec9".split(" "), layout(slides))
        // myIndex counts only the kept slides, so coid 3 is index 1, not 2.
        assertEquals(listOf(0, 1), slides.filterIsInstance<GallerySlide>().map { it.myIndex })
    }

    @Test
    fun aGalleryWithoutImagesGivesNothingAndAsksNoRecommendation() {
        val creator = SlideShowCreator(5, chooser)

        // A null gallery, a gallery without an images list and an empty list all give an empty
        // show.
        assertTrue(creator.createSlideShow(null).isEmpty())
        assertTrue(creator.createSlideShow(Gallery()).isEmpty())
        assertTrue(creator.createSlideShow(gallery(emptyList())).isEmpty())
        // None of the empty cases calls the chooser.
        assertEquals(0, chooserCalls)
    }
}
