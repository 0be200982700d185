package com.torneren.android.app.utils.location

import android.location.Geocoder
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.SharedPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps the ZIP code where the user is.
 */
object ActiveZipTracker {
    /**
     * Looks up the ZIP code of a fresh location, stores it and tells the engagement SDK; without a
     * location or a ZIP code for it, the one stored stays.
     */
    fun updateCurrentUserLocation() {
        GlobalScope.launch(Dispatchers.IO) {
            val app = Application.INSTANCE
            val location = app.appInstanceFusedLocationHelper.getLocation(true) ?: return@launch
            @Suppress("DEPRECATION")
            val zip = Geocoder(app).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.postalCode
            if (!zip.isNullOrBlank()) {
                SharedPrefsUtils.userLocationZip = zip
                HTVEventTrackingUtils.updateBrazeCurrentZip()
            }
        }
    }
}
