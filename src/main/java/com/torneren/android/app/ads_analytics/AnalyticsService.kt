/*
 * Writes screen views and events to the Timber debug log, each tagged with the category from meta:
 * analytics_cat, or ad_cat when that is null. The constructor is private, so the one instance,
 * made when the class loads, is reached only through getInstance.
 */
package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Screen views and events for the station's analytics, tagged with the screen's meta.
 */
interface IAnalyticsService {
    /**
     * coid defaults to null, so callers such as HTVActivity.sendScreenViewAnalytics can leave it
     * out.
     */
    fun sendScreenView(meta: Meta?, screenName: String?, dataType: String?, coid: Int? = null)
    fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo)
}

class AnalyticsService private constructor() : IAnalyticsService {

    override fun sendScreenView(meta: Meta?, screenName: String?, dataType: String?, coid: Int?) {
        Timber.tag(LOG_TAG).d("screen view $screenName ($dataType) cat=${meta?.analytics_cat ?: meta?.ad_cat} coid=$coid")
    }

    override fun sendEvent(meta: Meta?, analyticsInfo: AnalyticsInfo) {
        Timber.tag(LOG_TAG).d("event $analyticsInfo cat=${meta?.analytics_cat ?: meta?.ad_cat}")
    }

    companion object {
        private val instance = AnalyticsService()

        @JvmStatic
        fun getInstance() = instance
    }
}
