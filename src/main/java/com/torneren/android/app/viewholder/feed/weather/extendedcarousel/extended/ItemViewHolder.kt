/*
 * Binds one extended-forecast day to the views of unit_weather_ext_carousel_extended_item. create
 * inflates that layout under the given parent and wraps it in a holder. setupView then copies each
 * field of a WeatherExtendedCarouselExtendedItem into the matching child view, looking each view
 * up by id on every call.
 */
package com.torneren.android.app.viewholder.feed.weather.extendedcarousel.extended

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem
import com.torneren.android.app.R
import com.torneren.android.app.utils.getWeatherIconDrawableResId
import com.torneren.android.app.utils.kotlinextensions.getFormattedChancePrecip
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import com.torneren.android.app.utils.kotlinextensions.inflate

/**
 *
 * A viewholder that renders the space for the
 * unit_weather_ext_carousel_extended_item.
 *
 *
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Companion object to use when creating the ViewHolder. **/
    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            val view = parent.inflate(R.layout.unit_weather_ext_carousel_extended_item)
            return ItemViewHolder(
                view
            )
        }
    }

    fun setupView(item: WeatherExtendedCarouselExtendedItem) {
        // The alias's name is lower-cased and then its first letter is upper-cased, so a name of
        // MONDAY is shown as Monday.
        itemView.findViewById<TextView>(R.id.extendedItemWeekDayAlias).text =
            item.weekDayAlias.name.toLowerCase().capitalize()
        itemView.findViewById<TextView>(R.id.extendedItemMonthDayTv).text = item.monthAndDay
        // The item's icon value is mapped to a drawable resource id before it is set as the image.
        itemView.findViewById<ImageView>(R.id.extendedItemImg)
            .setImageResource(getWeatherIconDrawableResId(item.weatherIcon))
        itemView.findViewById<TextView>(R.id.extendedConditionTv).text = item.skyCondition
        // The high and low temperatures and the precipitation chance go through shared formatters
        // that take the item view's context, the same ones the hourly carousel uses.
        itemView.findViewById<TextView>(R.id.extendedHighTempValueTv).text = getFormattedTempInF(item.temperatureHigh, itemView.context)
        itemView.findViewById<TextView>(R.id.extendedLowTempValueTv).text = getFormattedTempInF(item.temperatureLow, itemView.context)
        itemView.findViewById<TextView>(R.id.extendedChancePrecipValueTv).text = getFormattedChancePrecip(item.chanceOfPrecipitation, itemView.context)
    }
}
