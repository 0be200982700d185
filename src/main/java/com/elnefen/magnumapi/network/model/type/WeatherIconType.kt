package com.elnefen.magnumapi.network.model.type

/**
 * The weather conditions an icon shows, as the API's "icon" field names them.
 */
enum class WeatherIconType {
    clear,
    cloudy,
    rain,
    storm,
    snow,
    unknown;

    companion object {
        /** The type named [icon]; a missing or unknown name is [unknown]. */
        fun getIconType(icon: String?): WeatherIconType = values().firstOrNull { it.name == icon } ?: unknown
    }
}
