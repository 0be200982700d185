package com.torneren.android.app.utils

/**
 * The drawable of the last weather icon shown.
 */
interface WeatherIconResourceStore {
    var weatherIconResId: Int
}
