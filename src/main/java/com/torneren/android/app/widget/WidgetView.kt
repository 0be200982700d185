/*
 * Builds the widget's RemoteViews from HTVWidgetProvider.cachedWidgetData and picks a minimized or
 * expanded layout from the widget height. Both layouts get the alert count, the weather line and a
 * tap target that opens MainActivity. The expanded layout also fills in the top story and wires
 * the weather and top stories buttons. Every helper accepts null data, so a layout can still be
 * built when nothing is cached.
 */
package com.torneren.android.app.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.content.widget.WidgetAlert
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.R
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.getWeatherIconDrawableResId
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

class WidgetView {

    companion object {

        /**
         * Only height picks the layout. At or above widget_minimum_resizable_height (in dp, as the
         * widget options give sizes) the expanded view adds the top story and buttons. Width is ignored.
         */
        fun getRemoteViews(context: Context, minWidth: Int, minHeight: Int): RemoteViews
            = if (minHeight >= context.resources.getDimension(R.dimen.widget_minimum_resizable_height) / context.resources.displayMetrics.density) {
                // The dimension is read in pixels and divided by density to get dp. For example,
                // 110px at density 2.0 gives 55dp, so a minHeight of 55 or more selects the
                // expanded layout.
                getExpandedView(context, HTVWidgetProvider.cachedWidgetData)
            } else {
                getMinimizedView(context, HTVWidgetProvider.cachedWidgetData)
            }

        private fun getMinimizedView(context: Context, data: WidgetData?): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.widget_layout_minimized)
            setAlerts(data, context, rv)
            setWeather(data, context, rv)
            rv.setOnClickPendingIntent(R.id.top_part_container, getMainActivityPendingIntent(context))
            return rv
        }

        private fun getExpandedView(context: Context, data: WidgetData?): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.widget_layout_expanded)
            setAlerts(data, context, rv)
            setWeather(data, context, rv)
            setTopStory(data, context, rv)
            rv.setOnClickPendingIntent(R.id.top_part_container, getMainActivityPendingIntent(context))
            // The weather and top stories buttons are wired only here, on the expanded layout.
            rv.setOnClickPendingIntent(R.id.weather_button, getWeatherPendingIntent(context))
            rv.setOnClickPendingIntent(R.id.topstories_button, getMainActivityPendingIntent(context))
            return rv
        }

        private fun setAlerts(data: WidgetData?, ctx: Context, remoteViews: RemoteViews) {
            // Null data, a null alerts wrapper or a null list all become an empty list, which
            // hides the counter.
            val alerts: List<WidgetAlert> = data?.alerts?.alerts ?: listOf()
            if (alerts.isNotEmpty()) {
                val alertsCount: String = String.format(ctx.getString(R.string.widget_alerts_count), alerts.size)
                remoteViews.setViewVisibility(R.id.alerts_number, View.VISIBLE)
                remoteViews.setTextViewText(R.id.alerts_number, alertsCount)
            } else {
                remoteViews.setViewVisibility(R.id.alerts_number, View.GONE)
            }
        }

        private fun setWeather(data: WidgetData?, ctx: Context, remoteViews: RemoteViews) {
            // Without data only the text is cleared; the weather icon is left as the layout sets
            // it.
            if (data == null) {
                remoteViews.setTextViewText(R.id.weather_description, "")
            } else {
                remoteViews.setImageViewResource(R.id.weather_symbol, getWeatherIconDrawableResId(data.icon))
                // Example: temp 21, conditions "Sunny" and city "Bergen" give bold "21°Sunny "
                // followed by plain "in Bergen". Blank conditions leave just "21° ".
                val boldWeather = SpannableString("${data.temp}" + '\u00B0' + (if (!data.conditions.isBlank()) data.conditions else "") + ' ')
                boldWeather.setSpan(StyleSpan(Typeface.BOLD), 0, boldWeather.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                remoteViews.setTextViewText(R.id.weather_description, TextUtils.concat(boldWeather, "in " + data.city))
            }
        }

        private fun setTopStory(data: WidgetData?, ctx: Context, remoteViews: RemoteViews) {
            // A missing top_story or story shows the empty message, and tapping it still opens
            // MainActivity.
            val topStory: MediaStub? = data?.top_story?.story
            if (topStory == null) {
                remoteViews.setTextViewText(R.id.top_story, ctx.getString(R.string.widget_top_story_empty))
                remoteViews.setOnClickPendingIntent(R.id.top_story, getMainActivityPendingIntent(ctx))
            } else {
                // pubDate is null when the story has no pub_date, and then no relative time is
                // shown.
                val pubDate: Long? = topStory.pub_date?.time
                val prefix = SpannableString("Top Story ")
                prefix.setSpan(StyleSpan(Typeface.BOLD), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Relative publish time is only appended for stories older than four hours
                val relativeTimeSpan =
                if (pubDate != null
                    && pubDate > 0
                    && pubDate < (System.currentTimeMillis() - 1000 * 60 * 60 * 4))
                {
                    // The cutoff is 4 hours in milliseconds (14,400,000). A story published 5
                    // hours ago gets two spaces and an italic relative time at 70% size. A 1 hour
                    // old story, or a zero or negative time, gets an empty suffix.
                    SpannableString("  " + HtvDateUtils.toRelativeTimeText(pubDate))
                        .also { span ->
                            span.setSpan(StyleSpan(Typeface.ITALIC), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            span.setSpan(RelativeSizeSpan(0.7f), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                } else {
                    SpannableString("")
                }
                // A null title becomes empty, so the text is at least "Top Story " plus any time
                // suffix.
                remoteViews.setTextViewText(R.id.top_story, TextUtils.concat(prefix, topStory.title ?: "", relativeTimeSpan))
                remoteViews.setOnClickPendingIntent(R.id.top_story, getLaunchDetailPendingIntent(ctx, topStory.coid))
            }
        }

        /**
         * Each builder uses its own request code (1, 2, 3), so the system keeps its PendingIntents
         * apart from the others.
         */
        private fun getWeatherPendingIntent(context: Context): PendingIntent =
            PendingIntent.getActivity(context, 1,
                Intent(context, WeatherActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)

        private fun getMainActivityPendingIntent(context: Context): PendingIntent =
            PendingIntent.getActivity(context, 2,
                Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)

        private fun getLaunchDetailPendingIntent(context: Context, coid: Int): PendingIntent {
            val detailIntent = ArticleDetailActivity.createIntent(context, coid)
            // NEW_TASK lets the activity start from the widget host, which is not an activity.
            // CLEAR_TOP closes activities above an existing detail screen in the task.
            detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 3, so only
            // the newest one, carrying the current coid, stays usable.
            return PendingIntent.getActivity(context, 3, detailIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        }

    }

}
