package com.torneren.android.app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.unit.ContentUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.TabboxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherUnit
import com.google.android.gms.ads.AdSize
import com.torneren.android.app.ads_analytics.AdLoader
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.ContentViewHolder
import com.torneren.android.app.feed.views.TabboxViewHolder
import com.torneren.android.app.feed.views.WeatherViewHolder

/**
 * The units of a feed; a unit's distance from the top of the feed is its position.
 */
class FeedListAdapter(private val activity: HTVActivity, private val units: List<FeedUnit>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The sponsor ad loaded for each position, null where there is none. */
    private val sponsorAds = HashMap<Int, View?>()

    override fun getItemCount() = units.size

    override fun getItemViewType(position: Int) = when (val unit = units[position]) {
        is WeatherUnit -> if (unit.style == SectionStyle.weather) TYPE_WEATHER_STYLE else TYPE_WEATHER
        is TabboxUnit -> TYPE_TABBOX
        else -> TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_WEATHER, TYPE_WEATHER_STYLE -> WeatherViewHolder.create(parent, viewType == TYPE_WEATHER_STYLE)
        TYPE_TABBOX -> TabboxViewHolder.create(parent)
        else -> ContentViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WeatherViewHolder -> holder.setupView(units[position] as WeatherUnit, activity, position, this, position)
            is TabboxViewHolder -> holder.setupView(units[position] as TabboxUnit, activity, position)
            is ContentViewHolder -> holder.setupView((units[position] as ContentUnit).content, activity, position)
        }
    }

    /**
     * Shows the sponsor ad of the unit at [position] in [container], requested once per position;
     * [callback] says whether there is one.
     */
    fun setupSponsorAd(position: Int, container: ViewGroup, callback: (Boolean) -> Unit) {
        val ad = sponsorAds.getOrPut(position) {
            AdLoader(activity, arrayOf(AdSize(320, 50)), activity.meta, "sponsor", activity.pgType ?: "feed", "")
                .loadNewAdRequest()
        }
        container.removeAllViews()
        (ad?.parent as? ViewGroup)?.removeView(ad)
        ad?.let { container.addView(it) }
        callback(ad != null)
    }

    private companion object {
        const val TYPE_WEATHER = 0
        const val TYPE_WEATHER_STYLE = 1
        const val TYPE_TABBOX = 2
        const val TYPE_CONTENT = 3
    }
}
