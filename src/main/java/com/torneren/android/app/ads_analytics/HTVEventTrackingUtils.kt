package com.torneren.android.app.ads_analytics

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Events and user attributes for the engagement SDK (Braze).
 */
object HTVEventTrackingUtils {
    private val braze: Braze
        get() = Braze.getInstance(Application.INSTANCE.context)

    fun setFollowMeWeatherOn(enabled: Boolean) = setAttribute("follow_me_weather", enabled)

    fun setStormApproachingOn(enabled: Boolean) = setAttribute("storm_approaching", enabled)

    fun setLightningNearbyOn(enabled: Boolean) = setAttribute("lightning_nearby", enabled)

    /**
     * The ZIP codes the user gets severe weather alerts for: the saved ones, and with follow-me
     * on the one where the user is.
     */
    fun refreshUserSevereWeatherZips() {
        val zips = SharedPrefsUtils.severeWeatherZips.orEmpty().filter { it.isNotBlank() }.toMutableList()
        if (SharedPrefsUtils.isFollowMeEnabled && SharedPrefsUtils.userLocationZip.isNotBlank()) {
            zips += SharedPrefsUtils.userLocationZip
        }
        braze.currentUser?.setCustomAttributeArray("severe_weather_zips", zips.distinct().toTypedArray())
    }

    /**
     * The ZIP code where the user is.
     */
    fun updateBrazeCurrentZip() {
        braze.currentUser?.setCustomUserAttribute("current_zip", SharedPrefsUtils.userLocationZip)
    }

    fun setUserEmail(email: String) {
        braze.currentUser?.setEmail(email)
    }

    fun sendAddedToSubscriptionGroupEvent(groupId: String?) {
        if (!groupId.isNullOrBlank()) braze.currentUser?.addToSubscriptionGroup(groupId)
    }

    /**
     * From now on the engagement SDK knows the user as [userId].
     */
    fun changeUser(userId: String) = braze.changeUser(userId)

    fun setEnabledAutoplayVideos(enabled: Boolean) = setAttribute("autoplay_videos", enabled)

    private fun setAttribute(key: String, value: Boolean) {
        braze.currentUser?.setCustomUserAttribute(key, value)
    }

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
