package com.torneren.android.app.feed.weather

import com.torneren.android.app.R
import com.torneren.android.app.feed.BaseFeedActivity

/**
 * The "weather" feed.
 */
class WeatherActivity : BaseFeedActivity() {
    override fun getFeedType() = "weather"

    override fun getScreenTitle(): String = getString(R.string.weather)
}
