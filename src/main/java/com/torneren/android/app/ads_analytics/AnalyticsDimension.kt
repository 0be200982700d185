/*
 * A sealed class of singleton objects gives each analytics dimension a fixed integer key, so a
 * `when` over the subtypes can be exhaustive and callers read the number from `key`.
 */
package com.torneren.android.app.ads_analytics

sealed class AnalyticsDimension(val key: Int) {
    object Site : AnalyticsDimension(2)
    object Category : AnalyticsDimension(3)
    object Type : AnalyticsDimension(4)
    object Coid : AnalyticsDimension(5)
    object ContentCategory : AnalyticsDimension(6)
    object Channel : AnalyticsDimension(7)
    object Parent : AnalyticsDimension(8)
    object SecondLevelParent : AnalyticsDimension(9)
    object CID : AnalyticsDimension(10)
    object HitTimestamp : AnalyticsDimension(11)
    object SourceSite : AnalyticsDimension(12)
    object PublishDate : AnalyticsDimension(13)
    object AllCollections : AnalyticsDimension(14)
    /**
     * The keys run from 2 to 14 in order, then this one jumps to 29.
     */
    object UUID : AnalyticsDimension(29)
}
