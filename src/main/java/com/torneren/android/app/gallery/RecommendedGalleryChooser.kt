package com.torneren.android.app.gallery

import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * The implementation chooses a gallery to recommend from the List<Gallery> delivered with a Gallery
 * The least already viewed Gallery item is chosen to be recommended.
 *
 * @property sourceGallery the Gallery to gather all IDs to compare with
 * @constructor Default constructor
 */
class RecommendedGalleryChooser(val sourceGallery: Gallery) : IRecommendedGalleryChooser {

    /**
     * Selects the next gallery to recommend from the list of recommendations within the given [sourceGallery]
     * Note: Does not let pick up the same Gallery recursively.
     * @return a not recently viewed Gallery, leastly viewed is preferred.
     * Could also return the most recently viewed if there is single recommendaion left
     */
    override fun pickRecommendedGallery(): Gallery? {
        val recommendations = sourceGallery.recommended?.asList()
        var recommend = pickSomeRecommendation(recommendations)
        // The first call already marked the source gallery as viewed, so this second call returns
        // the next unviewed one. If every gallery is viewed, it resets and returns the first one
        // again.
        if (recommend != null && recommend.coid == sourceGallery.coid)
            recommend = pickSomeRecommendation(recommendations)
        return when {
            // return null in case the only smartly recommended Gallery is the Current one
            recommend != null && recommend.coid == sourceGallery.coid -> null
            else -> recommend
        }
    }

    private fun pickSomeRecommendation(recommendations: List<Gallery>?): Gallery? {
        if (recommendations.isNullOrEmpty()) return null
        // This is a copy, so the set can grow before it is written back.
        val currentViewedGalleriesSet = SharedPrefsUtils.getViewedGalleries().toMutableSet()
        for (gallery in recommendations) {
            if (!currentViewedGalleriesSet.contains(gallery.coid.toString())) {
                currentViewedGalleriesSet.add(gallery.coid.toString())
                // Every pick is stored, so repeated calls rotate through the recommendations
                // instead of returning the same one.
                SharedPrefsUtils.setViewedGalleries(currentViewedGalleriesSet)
                return gallery
            }
        }
        // if all items have been viewed unpack them all and start over
        val newSharedPrefsSet = HashSet<String>().apply { add(recommendations[0].coid.toString()) }
        SharedPrefsUtils.setViewedGalleries(newSharedPrefsSet)
        return recommendations[0]
    }
}
