package com.torneren.android.app.ads_analytics

import android.app.Activity
import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.google.android.gms.ads.AdSize
import com.torneren.android.app.application.Application
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Requests one display ad (restricted, rdp=1, when the user opted out of sale) for the ad unit of [meta] (its ad_dfp_tagV2), targeted at position
 * [pos] of a [pgType] page about [coid].
 */
class AdLoader(
    private val activity: Activity,
    private val adSizes: Array<AdSize>,
    private val meta: Meta?,
    private val pos: String,
    private val pgType: String,
    private val coid: String,
) {
    /**
     * The ad view, loading; null when the content names no ad unit.
     */
    fun loadNewAdRequest(): View? {
        val adUnit = meta?.ad_dfp_tagV2?.takeIf { it.isNotBlank() } ?: return null
        val request = AdManagerAdRequest.Builder()
            .addCustomTargeting("pos", pos)
            .addCustomTargeting("pgtype", pgType)
            .addCustomTargeting("coid", coid)
            .addCustomTargeting("cat", meta.ad_cat ?: "")
            .apply { if (Application.INSTANCE.ccpaRepository.hasUserOptedOutOfSale()) addCustomTargeting("rdp", "1") }
            .build()
        return AdManagerAdView(activity).apply {
            adUnitId = adUnit
            setAdSizes(*adSizes)
            loadAd(request)
        }
    }
}
