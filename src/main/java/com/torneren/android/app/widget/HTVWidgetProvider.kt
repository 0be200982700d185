package com.torneren.android.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 *
 * Describes the behavior of the widget. The widget receives broadcasts
 * as its state changes.
 *
 */
class HTVWidgetProvider : AppWidgetProvider() {
    /**
     * These names identify the unique work. scheduleJobs and cancelJobs must use the same three
     * strings, or cancelling misses the scheduled work.
     */
    companion object {
        private const val PERIODIC_UI_UPDATE_JOB_TAG = "widget_kcci_periodic_ui_job"
        private const val PERIODIC_DATA_UPDATE_JOB_TAG = "widget_kcci_periodic_data_job"
        private const val UPDATE_IMMEDIATELY_JOB_TAG = "widget_kcci_update_now_job"

        /**
         * WorkManager does not run periodic work more often than every 15 minutes. A smaller value
         * here is raised to that minimum.
         */
        private const val UPDATE_UI_WINDOW: Long = 15 // Update our widget UI every 15 minutes
        private const val UPDATE_DATA_WINDOW: Long = 15 // Update our widget data every 15 minutes
        private val UPDATES_TIMEUNIT: TimeUnit = TimeUnit.MINUTES

        /**
         *
         * Returns the cached widget data as a [WidgetData] object
         *
         */
        val cachedWidgetData: WidgetData?
            get() {
                val widgetDataJson = SharedPrefsUtils.widgetData

                // Any parse failure yields null, so callers treat a corrupt cache the same as no
                // cache.
                return try {
                    AppGson.CUSTOM.fromJson(widgetDataJson, WidgetData::class.java)
                } catch (e: Throwable) {
                    // Timber.tag applies only to the next log call, so it must stay directly
                    // before Timber.e.
                    Timber.tag(LOG_TAG)
                    Timber.e(e, "Error deserializing widget json")
                    null
                }
            }

        /**
         *
         * Returns whether or not the app has any active widgets. Expects a [Context]
         * to be passed in, but if none is passed it will use the [android.app.Application]
         * context from [com.torneren.android.app.application.Application] to query for
         * the active app widgets.
         *
         */
        @JvmStatic
        fun hasActiveWidgets(context: Context = Application.INSTANCE.context): Boolean {
            // True when at least one instance of this provider is on a home screen.
            return getAppWidgetIds(context).isNotEmpty()
        }

        /**
         *
         * Returns an [IntArray] of active widget IDs.
         *
         */
        private fun getAppWidgetIds(ctx: Context, widgetManager: AppWidgetManager = AppWidgetManager.getInstance(ctx)): IntArray {
            // Only instances bound to this provider class are counted.
            return widgetManager.getAppWidgetIds(ComponentName(ctx, HTVWidgetProvider::class.java))
        }

        /**
         *
         * Delegates updating the widget UI to the [WidgetView] class. Takes a context to
         * retrieve the active [IntArray] of widget IDs if none are passed in.
         *
         */
        @JvmStatic
        fun updateWidgets(
            context: Context,
            appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context),
            appWidgetIds: IntArray = getAppWidgetIds(context, appWidgetManager)
        ) {
            Timber.tag(LOG_TAG)
            Timber.d("updating widgets UI")

            // With no widgets left, the periodic work has nothing to draw, so it is cancelled. The
            // loop below then does nothing.
            if (appWidgetIds.isEmpty()) {
                cancelJobs(context)
            }

            for (appWidgetId in appWidgetIds) {
                // Get our widget options
                val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

                // Get our min width and height
                val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                // Both sizes are in dp. A key missing from the options reads as 0.
                val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

                // A failure on one widget is logged and does not stop the others from updating
                try {
                    // Get our RemoteView from our WidgetView
                    val views = WidgetView.getRemoteViews(context, minWidth, minHeight)

                    // Update our widget UI with our RemoteViews
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } catch (e: Exception) {
                    Timber.tag(LOG_TAG)
                    // Catching inside the loop lets one failing widget leave the others still
                    // updated.
                    Timber.e(e, "Failed to updated app widget with id $appWidgetId")
                }
            }
        }

        /**
         *
         * Schedules the immediate data load on a network connection and the
         * periodic data and UI updates
         *
         */
        @JvmStatic
        fun scheduleJobs(context: Context) {
            // Sets requirements for our update data task
            val constraintsBuilder = Constraints.Builder()
            // Applied to the immediate and periodic data requests only.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()

            // Attempt to load data immediately
            val oneTimeRequest =
                OneTimeWorkRequest.Builder(UpdateWidgetDataWorker::class.java)
                    .setConstraints(constraints)
                    .build()

            // The first run may happen anywhere within each 15-minute period, not at its start.
            val dataPeriodicRequest =
                PeriodicWorkRequest.Builder(
                    UpdateWidgetDataWorker::class.java,
                    UPDATE_DATA_WINDOW,
                    UPDATES_TIMEUNIT
                )
                    .setConstraints(constraints)
                    .build()

            // Has no constraints, so the UI can redraw from cached data while offline.
            val uiPeriodicRequest =
                PeriodicWorkRequest.Builder(
                    UpdateWidgetUIWorker::class.java,
                    UPDATE_UI_WINDOW,
                    UPDATES_TIMEUNIT
                ).build()

            // Get a working instance of WorkManager for the context
            val workManager = WorkManager.getInstance(context)

            // Enqueue our work
            workManager.enqueueUniqueWork(
                UPDATE_IMMEDIATELY_JOB_TAG,
                ExistingWorkPolicy.REPLACE,
                oneTimeRequest
            )

            // REPLACE cancels the existing schedule and starts a new one, so each call restarts
            // the 15-minute period.
            workManager.enqueueUniquePeriodicWork(
                PERIODIC_DATA_UPDATE_JOB_TAG,
                ExistingPeriodicWorkPolicy.REPLACE,
                dataPeriodicRequest
            )

            workManager.enqueueUniquePeriodicWork(
                PERIODIC_UI_UPDATE_JOB_TAG,
                ExistingPeriodicWorkPolicy.REPLACE,
                uiPeriodicRequest
            )
        }

        /**
         *
         * Cancels jobs by their job tag
         *
         */
        @JvmStatic
        fun cancelJobs(context: Context) {
            Timber.tag(LOG_TAG)
            Timber.d("Cancelling Widget Jobs")

            // Get a working instance of WorkManager for the context
            val workManager = WorkManager.getInstance(context)

            // Unique work names match those in scheduleJobs. Cancelling a name with nothing
            // enqueued does nothing.
            workManager.cancelUniqueWork(PERIODIC_UI_UPDATE_JOB_TAG)
            workManager.cancelUniqueWork(PERIODIC_DATA_UPDATE_JOB_TAG)
            workManager.cancelUniqueWork(UPDATE_IMMEDIATELY_JOB_TAG)
        }
    }

    /**
     *
     * Wraps and delegates updating our widget UI to the WidgetView()
     * that understands how to render the widget and its data into its UI
     *
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Timber.tag(LOG_TAG)
        Timber.d("onUpdate broadcast received")

        // Runs on every update broadcast. Work is scheduled first, then the cached data is drawn
        // right away without waiting for the first fetch.
        scheduleJobs(context)
        updateWidgets(context, appWidgetManager, appWidgetIds)
    }

    /**
     *
     * Lifecycle hook called when the options, such as the size, of a particular widget change
     *
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        Timber.tag(LOG_TAG)
        Timber.d("onAppWidgetOptionsChanged")

        // Only the resized widget is redrawn. Its new size is read back from the manager, not from
        // newOptions.
        updateWidgets(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    /**
     *
     * Lifecycle hook called when the very last active widget instance
     * is removed from the home screen
     *
     */
    override fun onDisabled(context: Context) {
        Timber.tag(LOG_TAG)
        Timber.d("onDisabled")

        // Called once the last instance is removed. No widget remains to refresh.
        cancelJobs(context)
    }

    /**
     *
     * Lifecycle method called when the very first widget instance is
     * placed on the home screen.
     *
     */
    override fun onEnabled(context: Context?) {
        // Nothing is scheduled here. Scheduling happens in onUpdate.
        Timber.tag(LOG_TAG)
        Timber.d("onEnabled")
    }
}
