/*
 * A weather feed unit with mutable, nullable location and conditions fields. Two computed
 * properties turn the raw alerts and icon strings into a count and an icon type, and both are
 * recomputed on every read.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.WeatherIconType

data class WeatherUnit(
        @Mappable var city: String? = null,
        @Mappable var state: String? = null,
        @Mappable var conditions: String? = null,
        @Mappable var icon: String? = null,
        @Mappable var temp: String? = null,
        @Mappable var zip: String? = null,
        @Mappable var alerts: String? = null,

        var wind: String? = null,
        var pressure: String? = null,
        var feature: MediaStub? = null,
        var tz: String? = null,
        var tzLong: String? = null,
        var closings: Int? = 0,
        var radarUrl: String? = null) : FeedUnit(), ApiMappable {

    override fun postMap() {

    }

    /**
     * Parses alerts as an integer: "3" gives 3, while null or non-numeric text such as "none"
     * gives 0.
     */
    val alertCount: Int get() {
        return alerts?.toIntOrNull() ?: 0
    }

    /**
     * Delegates to WeatherIconType on each read, so a later change to icon changes the result.
     */
    val iconType: WeatherIconType get() {
        return WeatherIconType.getIconType(icon)
    }
}
