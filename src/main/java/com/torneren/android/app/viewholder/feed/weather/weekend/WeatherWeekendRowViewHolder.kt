/*
 * Shows one weekend day part as a row with a title, a description and an icon, all set in
 * setupView from a WeatherWeekendDayPart.
 */
package com.torneren.android.app.viewholder.feed.weather.weekend

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import com.torneren.android.app.R
import com.torneren.android.app.utils.getWeatherIconDrawableResId

/**
 *
 * A viewholder that renders a weekend weather row.
 *
 *
 */
class WeatherWeekendRowViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {

    fun setupView(weatherWeekendDayPart: WeatherWeekendDayPart) {
        itemView.findViewById<TextView>(R.id.weekendRowTitleTv).text =
            weatherWeekendDayPart.title
        itemView.findViewById<TextView>(R.id.weekendRowDescriptionTv).text =
            weatherWeekendDayPart.description
        // Only the icon goes through a lookup to become a drawable resource id; the title and
        // description are shown as given.
        itemView.findViewById<ImageView>(R.id.weekendRowImg).setImageResource(
            getWeatherIconDrawableResId(
                weatherWeekendDayPart.icon
            )
        )
    }
}
