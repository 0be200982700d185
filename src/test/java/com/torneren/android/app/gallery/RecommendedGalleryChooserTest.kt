/*
 * Robolectric tests of how a gallery's recommendation is picked from its recommended list, using
 * viewed gallery ids kept in shared preferences. The preferences carry over between picks within a
 * test, so each pick changes the next one. The tests cover the source gallery being skipped, the
 * viewed list starting over, and the null results.
 */
package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.utils.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecommendedGalleryChooserTest {
    /**
     * The first argument is the gallery's coid; the rest become its recommended galleries, in
     * order.
     */
    private fun gallery(id: Int, vararg recommendations: Int) = Gallery().apply {
        coid = id
        recommended = recommendations.map { r -> Gallery().apply { coid = r } }.toTypedArray()
    }

    /**
     * Gives the picked gallery's coid, or null when nothing is recommended.
     */
    private fun pick(source: Gallery) = RecommendedGalleryChooser(source).pickRecommendedGallery()?.coid

    @Test
    fun whenAllAreViewedTheListStartsOverSkippingTheSourceGallery() {
        SharedPrefsUtils.setViewedGalleries(setOf("1", "2", "3"))

        // Gallery 1 recommends 1, 2 and 3, all of them viewed. The viewed list starts over, and 1
        // is skipped as the source, so 2 is picked.
        assertEquals(2, pick(gallery(1, 1, 2, 3)))
        // After the reset, viewed holds the source and the pick.
        assertEquals(setOf("1", "2"), SharedPrefsUtils.getViewedGalleries())
        // each pick is recorded, so the picks rotate, then start over
        assertEquals(listOf(3, 4, 3), List(3) { pick(gallery(5, 3, 4)) })
    }

    @Test
    fun theSourceGalleryAloneOrNoListRecommendsNothing() {
        SharedPrefsUtils.setViewedGalleries(setOf("1"))

        // A list holding only the source gallery and a gallery with no recommended list both give
        // null.
        assertNull(pick(gallery(1, 1)))
        assertNull(pick(Gallery().apply { coid = 1 }))
    }
}
