package com.torneren.android.app.utils

import androidx.annotation.DrawableRes
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.type.WeatherIconType.clear
import com.elnefen.magnumapi.network.model.type.WeatherIconType.cloudy
import com.elnefen.magnumapi.network.model.type.WeatherIconType.rain
import com.elnefen.magnumapi.network.model.type.WeatherIconType.snow
import com.elnefen.magnumapi.network.model.type.WeatherIconType.storm
import com.elnefen.magnumapi.network.model.type.WeatherIconType.unknown
import com.torneren.android.app.R

/**
 * The drawables of the weather conditions.
 */
class WeatherDrawableResolver {
    @DrawableRes
    fun getWeatherIconDrawableResId(iconType: WeatherIconType): Int = when (iconType) {
        clear -> R.drawable.ic_weather_clear
        cloudy -> R.drawable.ic_weather_cloudy
        rain -> R.drawable.ic_weather_rain
        storm -> R.drawable.ic_weather_storm
        snow -> R.drawable.ic_weather_snow
        unknown -> R.drawable.ic_weather_unknown
    }

    /**
     * The background of the group [iconType] belongs to (storms look like rain); 0 for none.
     */
    @DrawableRes
    fun findWeatherIconInWeatherIconGroup(iconType: WeatherIconType): Int = when (iconType) {
        clear -> R.drawable.bg_weather_clear
        cloudy -> R.drawable.bg_weather_cloudy
        rain, storm -> R.drawable.bg_weather_rain
        snow -> R.drawable.bg_weather_snow
        unknown -> 0
    }
}

/**
 * The drawable of the weather [icon] name, as a weather unit shows it.
 */
@DrawableRes
fun getWeatherIconDrawableResId(icon: String?): Int =
    WeatherDrawableResolver().getWeatherIconDrawableResId(WeatherIconType.getIconType(icon))
