package com.torneren.android.app.ads_analytics

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.Application

/**
 * Events and user attributes for the engagement SDK (Braze).
 */
object HTVEventTrackingUtils {
    private val braze: Braze
        get() = Braze.getInstance(Application.INSTANCE.context)

    fun sharedAContent(meta: Meta?, coid: Int) {
        braze.logCustomEvent(
            "shared_content",
            BrazeProperties().addProperty("coid", coid).addProperty("category", meta?.ad_cat ?: "")
        )
    }

    /**
     * The categories of each story viewed, for the engagement profile.
     */
    fun storyViewedCategories(meta: Meta?, coid: Int) {
        braze.logCustomEvent(
            "viewed_story",
            BrazeProperties().addProperty("coid", coid).addProperty("category", meta?.ad_cat ?: "")
        )
    }

    fun viewedAGallery() {
        braze.logCustomEvent("viewed_gallery")
    }
}
