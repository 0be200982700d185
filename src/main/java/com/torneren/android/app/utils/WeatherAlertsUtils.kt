/*
 * Switches the three weather alert types on or off and keeps stored settings, event tracking and
 * the background location worker in step. The storm and lightning toggles first make a register or
 * unregister call through TwcUtils. Only when that call returns true do they save the new setting,
 * update tracking and optionally reschedule the worker. Their Boolean result lets callers undo a
 * UI change on failure. The severe weather toggle makes no request and always applies the change.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

object WeatherAlertsUtils {
    /*
    - Don't save setting yet until enable/disable is successful
     */
    suspend fun toggleStormApproachingAlerts(
            enabled: Boolean,
            needFreshLocation: Boolean,
            startBackgroundWorker: Boolean
    ): Boolean {
        Timber.tag(LOG_TAG).d("toggleStormApproachingAlerts enabled: $enabled")
        // Enabling registers, passing needFreshLocation through; disabling unregisters and ignores
        // that flag.
        val requestSuccessful = if (enabled) {
            TwcUtils.registerForStormApproaching(needFreshLocation)
        } else {
            TwcUtils.unregisterForStormApproaching()
        }

        // On failure nothing is written, so the saved preference keeps its previous value.
        if (requestSuccessful) {
            SharedPrefsUtils.isStormApproachingEnabled = enabled
            HTVEventTrackingUtils.setStormApproachingOn(enabled)
            // Rescheduling happens only when the caller asks, and only after a successful request.
            if (startBackgroundWorker) {
                HTVBackgroundLocationWorker.scheduleJobs()
            }
        }
        Timber.tag(LOG_TAG).d("toggleStormApproachingAlerts requestSuccessful: $requestSuccessful")
        return requestSuccessful
    }

    suspend fun toggleLightningNearbyAlerts(
            enabled: Boolean,
            needFreshLocation: Boolean,
            startBackgroundWorker: Boolean
    ): Boolean {
        Timber.tag(LOG_TAG).d("toggleLightningNearbyAlerts enabled: $enabled")
        // Follows the same flow as the storm toggle, but uses the nearby-lightning calls and
        // preference.
        val requestSuccessful = if (enabled) {
            TwcUtils.registerForNearbyLightning(needFreshLocation)
        } else {
            TwcUtils.unregisterForNearbyLightning()
        }

        if (requestSuccessful) {
            SharedPrefsUtils.isLightningNearbyEnabled = enabled
            HTVEventTrackingUtils.setLightningNearbyOn(enabled)
            if (startBackgroundWorker) {
                HTVBackgroundLocationWorker.scheduleJobs()
            }
        }
        Timber.tag(LOG_TAG)
                .d("toggleLightningNearbyAlerts requestSuccessful: $requestSuccessful")
        return requestSuccessful
    }

    fun toggleSevereWeatherAlerts(
            enabled: Boolean,
            startBackgroundWorker: Boolean
    ) {
        // Written at once with no success check, unlike the storm and lightning toggles.
        SharedPrefsUtils.isFollowMeEnabled = enabled

        HTVEventTrackingUtils.setFollowMeWeatherOn(enabled)
        // The zip refresh runs on both enable and disable.
        HTVEventTrackingUtils.refreshUserSevereWeatherZips()
        if (startBackgroundWorker) {
            HTVBackgroundLocationWorker.scheduleJobs()
        }
    }
}
