/*
 * Fills an hourly weather carousel item view from a WeatherHourlyCarouselItem. The holder keeps no
 * state of its own, so each setupView call looks up every child view by id and overwrites its text
 * or image.
 */
package com.torneren.android.app.viewholder.feed.weather.hourlycarousel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem
import com.torneren.android.app.R
import com.torneren.android.app.utils.getWeatherIconDrawableResId
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF

/**
 *
 * A viewholder that renders an hourly weather carousel item.
 *
 *
 */
class WeatherHourlyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setupView(hourlyItem: WeatherHourlyCarouselItem) {
        itemView.findViewById<TextView>(R.id.hourlyItemTitle).text = hourlyItem.time
        // The icon value is turned into a drawable resource id by the same lookup the other
        // weather holders use.
        itemView.findViewById<ImageView>(R.id.hourlyItemImg).setImageResource(getWeatherIconDrawableResId(hourlyItem.icon))
        itemView.findViewById<TextView>(R.id.hourlyConditionTv).text = hourlyItem.sky
        // The temperature and the feels-like value both use the same temperature formatter, which
        // takes the item view's context.
        itemView.findViewById<TextView>(R.id.hourlyTemperatureTv).text = getFormattedTempInF(hourlyItem.temperature, itemView.context)
        itemView.findViewById<TextView>(R.id.hourlyFeelsLikeValueTv).text = getFormattedTempInF(hourlyItem.feelsLike, itemView.context)
        itemView.findViewById<TextView>(R.id.hourlyChancePrecipValueTv).text = getFormattedChancePrecip(hourlyItem.chanceOfPrecipitation, itemView.context)
    }
}
