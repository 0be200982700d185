/*
 * View extension properties that search the receiver's subtree by id, on every read, for the
 * weather unit's views. These cover images, sponsor area, summary, conditions, radar link, count
 * buttons, feature, share container and author info. Only weatherLocation is nullable.
 */
package kotlinx.android.synthetic.main.unit_weather.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.R
import com.torneren.android.app.customview.ShareButtonContainer

/** Absent from the weather-style layout. */
val View.weatherLocation: TextView? get() = findViewById(R.id.weatherLocation)
/**
 * backgroundImage, authorImage and weatherBrandingLogo are Fresco SimpleDraweeViews, which load
 * their images from a URI.
 */
val View.backgroundImage: SimpleDraweeView get() = findViewById(R.id.backgroundImage)
val View.sponsorAdContainer: LinearLayout get() = findViewById(R.id.sponsorAdContainer)
val View.sponsorText: TextView get() = findViewById(R.id.sponsorText)
val View.weatherSummary: View get() = findViewById(R.id.weatherSummary)
val View.forecastConditions: TextView get() = findViewById(R.id.forecastConditions)
val View.weatherConditionsIcon: ImageView get() = findViewById(R.id.weatherConditionsIcon)
val View.viewInteractiveRadar: View get() = findViewById(R.id.viewInteractiveRadar)
/**
 * Both counts are typed as Button; if the layout gives these ids another view type, the read fails
 * with ClassCastException.
 */
val View.weatherAlertsCount: Button get() = findViewById(R.id.weatherAlertsCount)
val View.weatherClosingsCount: Button get() = findViewById(R.id.weatherClosingsCount)
val View.weatherFeature: View get() = findViewById(R.id.weatherFeature)
val View.featureTitle: TextView get() = findViewById(R.id.featureTitle)
val View.shareButtonContainer: ShareButtonContainer get() = findViewById(R.id.shareButtonContainer)
val View.authorInfo: View get() = findViewById(R.id.authorInfo)
val View.authorNameTv: TextView get() = findViewById(R.id.authorNameTv)
val View.authorImage: SimpleDraweeView get() = findViewById(R.id.authorImage)
val View.weatherBrandingText: TextView get() = findViewById(R.id.weatherBrandingText)
val View.weatherBrandingLogo: SimpleDraweeView get() = findViewById(R.id.weatherBrandingLogo)
