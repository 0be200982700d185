package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torneren.android.app.application.HTVActivity

/**
 * Which of the app's screens is in front, if any.
 */
object Foreground : Application.ActivityLifecycleCallbacks {
    private var activeActivity: HTVActivity? = null

    fun getActiveActivity(): HTVActivity? = activeActivity

    fun isForeground() = activeActivity != null

    override fun onActivityResumed(activity: Activity) {
        activeActivity = activity as? HTVActivity
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivity === activity) activeActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
