/*
 * Robolectric tests of the weather feed row. Each test loads a config whose closings_enabled flag
 * is set per test, builds a weather activity as host, and binds WeatherViewHolder to units parsed
 * from JSON. The tests check which counts, feature, author and branding views show, how the
 * temperature is styled, and which endpoint a click passes to the next activity.
 */
package com.torneren.android.app.feed.views

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.WeatherUnit
import com.torneren.android.app.R
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.serveContentApi
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherViewHolderTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    /**
     * A second call reloads the config with a new closings flag, so a rebind of the same holder
     * sees the new setting.
     */
    private fun screen(closingsEnabled: Boolean): WeatherActivity {
        serveContentApi(server, mapOf("/kcci/config" to """{"closings_enabled": $closingsEnabled}"""))
        return Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
    }

    /**
     * Every unit gets a temperature of "72"; callers add the other fields as a JSON fragment.
     */
    private fun unit(json: String) = AppGson.CUSTOM.fromJson("""{"type": "weather", "temp": "72", $json}""", FeedUnit::class.java) as WeatherUnit

    /**
     * Binds at position 0 with an adapter over an empty list; the last argument is passed as 0.
     */
    private fun WeatherViewHolder.bind(activity: WeatherActivity, unit: WeatherUnit) =
        setupView(unit, activity, 0, FeedListAdapter(activity, emptyList()), 0)

    private fun View.visibility(id: Int) = findViewById<View>(id).visibility

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun countsAndTheFeatureShowOnlyWhenThereAreAnyAndClosingsOnlyWhenEnabled() {
        val activity = screen(closingsEnabled = false)
        val holder = WeatherViewHolder.create(FrameLayout(activity), false)
        // alerts "none", a closings count while closings are disabled, and a feature whose title
        // is blank are all expected to hide their views.
        holder.bind(activity, unit(""""alerts": "none", "closings": 3, "feature": {"coid": 5, "title": " "}"""))
        val view = holder.itemView

        assertEquals(View.GONE, view.visibility(R.id.weatherAlertsCount))
        assertEquals(View.GONE, view.visibility(R.id.weatherClosingsCount))
        assertEquals(View.GONE, view.visibility(R.id.weatherFeature))

        screen(closingsEnabled = true)
        // With closings enabled, a count of 2 reads "2 closings". A feature without an author or
        // branding hides both of those views.
        holder.bind(activity, unit(""""alerts": "3", "closings": 2, "feature": {"coid": 5, "title": "Rain returns"}"""))
        assertEquals("2 closings", view.text(R.id.weatherClosingsCount))
        assertEquals("Rain returns", view.text(R.id.featureTitle))
        assertEquals(View.GONE, view.visibility(R.id.authorInfo))
        assertEquals(View.GONE, view.visibility(R.id.weatherBrandingText))
        view.findViewById<View>(R.id.weatherClosingsCount).performClick()
        val next = shadowOf(activity).nextStartedActivity
        // Tapping the closings count starts an activity whose endpoint extra is "closings".
        assertEquals("closings", next.getStringExtra("endpoint"))
    }

    @Test
    fun theWeatherStyleHasNoLocationAndTheFeatureAuthorOpensTheAuthorPage() {
        val activity = screen(closingsEnabled = true)
        // Built with the second argument true, unlike the first test; the weather style is given
        // in the unit JSON.
        val holder = WeatherViewHolder.create(FrameLayout(activity), true)
        holder.bind(activity, unit(""""style": "weather", "feature": {"coid": 5, "title": "Rain returns",
            "author": {"uuid": "jane", "name": "Jane Doe"}, "branding": {"text": "Presented by Acme"}}"""))
        val view = holder.itemView

        // In this style the location view is not in the layout at all, so the lookup returns null
        // rather than a hidden view.
        assertNull(view.findViewById<View>(R.id.weatherLocation))
        // only the degree sign is small
        val temperature = view.findViewById<TextView>(R.id.forecastTemperature).text as Spanned
        // Exactly one RelativeSizeSpan may exist on "72°", and it must cover only the degree sign.
        val span = temperature.getSpans(0, temperature.length, RelativeSizeSpan::class.java).single()
        assertEquals("°", temperature.subSequence(temperature.getSpanStart(span), temperature.getSpanEnd(span)).toString())
        assertEquals("Presented by Acme", view.text(R.id.weatherBrandingText))
        // The author's name is shown with a "By " prefix.
        assertEquals("By Jane Doe", view.text(R.id.authorNameTv))
        view.findViewById<View>(R.id.authorNameTv).performClick()
        // The endpoint is "author/" followed by the author's uuid.
        assertEquals("author/jane", shadowOf(activity).nextStartedActivity.getStringExtra("endpoint"))
    }
}
