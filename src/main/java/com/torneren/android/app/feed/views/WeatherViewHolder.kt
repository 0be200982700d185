/*
 * Binds one weather feed unit into either of two inflated layouts. setupView is the single entry
 * point. It fills the temperature, conditions and icon, then the feature, alert and closing rows
 * and the radar tap. Only for units whose style is not SectionStyle.weather does it also fill the
 * location, background, summary tap and sponsor ad. Optional rows are shown or hidden on every
 * bind, and the alert and closing rows also lose their click listeners when hidden, so a recycled
 * holder does not keep the previous unit's rows. The drawable resolver and author navigator come
 * from Koin, and FeedListAdapter places the sponsor ad.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import com.torneren.android.feature_author_details.AuthorNavigator

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.unit_weather.view.*

class WeatherViewHolder private constructor(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer, KoinComponent {

    companion object {
        /**
         * The layout is picked from this flag, but setupView chooses its branches from
         * weatherUnit.style, so callers should pass a flag that agrees with the unit's style.
         */
        fun create(parent: ViewGroup, isWeatherStyle: Boolean): WeatherViewHolder {
            return WeatherViewHolder(
                parent.inflate(
                    if (isWeatherStyle) R.layout.unit_weather_weather else R.layout.unit_weather
                )
            )
        }
    }

    // Resolved lazily through Koin on first access, which happens during the first setupView call.
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()

    private val authorNavigator: AuthorNavigator by inject()

    // Runs once per holder, not on each bind, so the location view's accessibility setting
    // survives recycling.
    init {
        setAccessibilityInfo(containerView.weatherLocation, true)
    }

    fun setupView(
        weatherUnit: WeatherUnit,
        activity: HTVActivity,
        feedDistance: Int,
        adapter: FeedListAdapter,
        position: Int
    ) {
        val isWeatherStyle = weatherUnit.style == SectionStyle.weather

        setForecastTemperature(activity, weatherUnit)

        // A null conditions value becomes empty text so a recycled holder does not keep the
        // previous unit's text.
        containerView.forecastConditions.text = weatherUnit.conditions ?: ""

        val weatherIconHeaderRes = weatherDrawableResolver.getWeatherIconDrawableResId(weatherUnit.iconType)
        containerView.weatherConditionsIcon.setImageResource(weatherIconHeaderRes)

        setFeatureSection(activity = activity, feature = weatherUnit.feature,
            isWeatherStyle = isWeatherStyle, feedDistance = feedDistance)

        // Alerts are passed through as-is, while a null closings count is treated as 0, which
        // hides the closings row.
        setupAlertsCount(activity, weatherUnit.alertCount, feedDistance)
        setupClosings(activity, weatherUnit.closings ?: 0, feedDistance)

        // The listener captures this bind's weatherUnit, so it is replaced on each bind; a null
        // appConfig passes a null menu to the radar screen.
        containerView.viewInteractiveRadar.setOnFeedClickListener(feedDistance, activity.meta) {
            val appConfig = activity.app.appConfig
            Navigator.startInteractiveRadar(activity, appConfig?.menu, weatherUnit.radarUrl)
        }

        // Only the non-weather style gets the location, background, summary tap and sponsor ad.
        if(!isWeatherStyle) {
            containerView.weatherLocation?.text = weatherUnit.city
            setupWeatherBackground(weatherUnit.iconType)

            containerView.weatherSummary.setOnFeedClickListener(feedDistance, activity.meta) {
                Navigator.startWeatherActivity(activity)
            }

            setupSponsorAd(adapter, position, containerView.sponsorAdContainer, containerView.sponsorText)
        }
    }

    private fun setupSponsorAd(adapter: FeedListAdapter, position: Int, sponsorAdContainer: ViewGroup, sponsorAdLabel: TextView) {

        // The adapter reports through the callback whether an ad was placed at this position.
        adapter.setupSponsorAd(position, sponsorAdContainer) { adLoaded ->
            // The sponsor label is only shown once an ad is placed in the container
            sponsorAdLabel.visibility = if (adLoaded) View.VISIBLE else View.GONE
        }
    }

    private fun setupWeatherBackground(iconType: WeatherIconType) {
        val weatherIconDrawableRes = weatherDrawableResolver.findWeatherIconInWeatherIconGroup(iconType)
        // A 0 result means the resolver found no drawable for the icon type; setImage is skipped
        // and the background view is left untouched.
        if (weatherIconDrawableRes != 0) {
            ImageUtils.setImage(containerView.backgroundImage, weatherIconDrawableRes, true)
        }
    }

    private fun setupClosings(activity: HTVActivity, closingsCount: Int, feedDistance: Int) {
        val appConfig = activity.app.appConfig
        // All three must hold: a loaded appConfig, closings enabled and a positive count. For
        // example, a count of 3 with closings enabled shows the row with 3 formatted into the
        // string.
        if (appConfig != null && appConfig.closings_enabled && closingsCount > 0) {
            containerView.weatherClosingsCount.visibility = View.VISIBLE
            containerView.weatherClosingsCount.text =
                activity.getString(R.string.weather_closings_count).format(closingsCount)
            containerView.weatherClosingsCount.setOnFeedClickListener(
                feedDistance, activity.meta
            ) {
                Navigator.startClosingsActivity(activity)
            }
        } else {
            containerView.weatherClosingsCount.visibility = View.GONE
            // Clearing the listener keeps a hidden row from holding a navigation action from an
            // earlier bind.
            containerView.weatherClosingsCount.setOnClickListener(null)
        }
    }

    private fun setupAlertsCount(activity: HTVActivity, alertsCount: Int, feedDistance: Int) {
        // Zero or negative counts hide the row; there is no config gate here, unlike closings.
        if (alertsCount > 0) {
            containerView.weatherAlertsCount.visibility = View.VISIBLE
            containerView.weatherAlertsCount.text =
                activity.getString(R.string.weather_alerts_count).format(alertsCount)
            containerView.weatherAlertsCount.setOnFeedClickListener(
                feedDistance, activity.meta
            ) {
                Navigator.startWeatherAlertsActivity(activity)
            }
        } else {
            containerView.weatherAlertsCount.visibility = View.GONE
            containerView.weatherAlertsCount.setOnClickListener(null)
        }
    }

    private fun setFeatureSection(
        activity: HTVActivity, feature: MediaStub?, isWeatherStyle: Boolean, feedDistance: Int
    ) {
        // A blank or null title hides the whole feature block, including author and share views.
        if (feature == null || feature.title.isNullOrBlank()) {
            containerView.weatherFeature.visibility = View.GONE
        } else {
            containerView.weatherFeature.visibility = View.VISIBLE
            containerView.featureTitle.text = feature.title
            containerView.featureTitle.setOnFeedClickListener(feedDistance, activity.meta) {
                Navigator.startBrowseDetailActivity(activity, feature)
            }

            // The share container is set up with the feature's own count, title and type, and no
            // extra tap callback.
            containerView.shareButtonContainer.setup(
                media = feature,
                shareCount = feature.share_count,
                contentTitle = feature.title,
                contentType = feature.type,
                onShareTapped = null
            )

            if (feature.author == null) {
                containerView.authorInfo.visibility = View.GONE
            } else {
                renderAuthorSection(feature, activity)
            }
        }

        // Branding is rendered even when the feature is null, with null branding passed in; the
        // logo's description and click are only set when a feature exists.
        val branding = feature?.branding
        displayBranding(branding, containerView.weatherBrandingText, containerView.weatherBrandingLogo)
        if(feature != null) {
            setupBrandingAccessibility(feature, activity, containerView.weatherBrandingLogo)
        }
    }

    private fun setupBrandingAccessibility(media: MediaStub, activity: HTVActivity, weatherBrandingLogo: SimpleDraweeView) {
        with(weatherBrandingLogo) {
            // A null branding text is formatted as an empty string into the description.
            contentDescription = containerView.resources.getString(R.string.story_branding_desc, media.branding?.text ?: "")
            setOnClickListener { Navigator.startBrowseDetailActivity(activity, media) }
        }
    }

    private fun setForecastTemperature(context: Context, weatherUnit: WeatherUnit) {
        // The temperature is formatted into a string resource, then the last character is shrunk
        // to 45% size. For a 4-character result, the span covers index 3 to 4.
        val degreesStr = context.getString(R.string.weather_temp_fahrenheit).format(weatherUnit.temp)
        with(containerView.findViewById<TextView>(R.id.forecastTemperature)) {
            val string = SpannableString(degreesStr)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from inheriting the
            // reduced size.
            string.setSpan(RelativeSizeSpan(0.45f), string.length - 1, string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = string
        }
    }

    private fun renderAuthorSection(feature: MediaStub, activity: HTVActivity) {
        // The caller only reaches here with a non-null author, but the null branch still yields no
        // listener and empty name text.
        feature.author.let { author ->
            val listener = when (author) {
                null -> null
                else -> View.OnClickListener {
                    // A null uuid is passed as an empty string rather than blocking navigation.
                    authorNavigator.startAuthorDetailActivity(activity, author.uuid ?: "")
                }
            }

            containerView.authorInfo.visibility = View.VISIBLE
            containerView.authorNameTv.text =
                activity.getString(R.string.by_author).format(author?.name ?: "")
            // The same listener is shared by the name and the image, so both open the same author
            // screen.
            containerView.authorNameTv.setOnClickListener(listener)

            ImageUtils.setImage(
                containerView.authorImage,
                author?.img
            )

            containerView.authorImage.setOnClickListener(listener)
        }
    }
}
