/*
 * Fetches widget data in the background and caches it for the widgets. If the Api singleton is not
 * set up yet, it is initialized first. A successful response is serialized to JSON, stored in
 * shared preferences, and then HTVWidgetProvider is asked to redraw the widgets. Only a failed
 * request is retried.
 */
package com.torneren.android.app.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.application.Application
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class UpdateWidgetDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        Timber.tag(this@UpdateWidgetDataWorker.LOG_TAG).d("doWork()")
        // The Api must be initialized before Api.instance is read below, since this job may run
        // without the app having set it up.
        if (!Api.isInitialized()) {
            Application.INSTANCE.initApi()
        }
        val result = Api.instance.getWidgetData()
        when (result) {
            is Failure -> Timber.tag(LOG_TAG).e(result.error, "error loading widget data")
            is Success -> {
                Timber.tag(LOG_TAG).i("success loading widget data")
                // A serialization or widget update error is only logged, and the job still ends as
                // a success.
                try {
                    val json = AppGson.CUSTOM.toJson(result.data)
                    SharedPrefsUtils.widgetData = json
                    HTVWidgetProvider.updateWidgets(applicationContext)
                } catch (err: Throwable) {
                    Timber.tag(LOG_TAG).e(err, "Error serializing widget json")
                }
            }
        }

        // Only a network Failure is retried; a Success whose JSON step threw still returns
        // success, so it is not retried.
        return@coroutineScope if (result is Failure) { Result.retry() } else { Result.success() }
    }

}
