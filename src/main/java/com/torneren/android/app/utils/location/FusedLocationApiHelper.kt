package com.torneren.android.app.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The device's location from the platform's LocationManager; null without the permission or a
 * fix.
 */
@SuppressLint("MissingPermission")
class FusedLocationApiHelper(private val context: Context) {
    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The newest location any enabled provider already has.
     */
    fun getCurrentLocation(): Location? {
        if (!context.hasLocationPermissions()) return null
        return locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    /**
     * With [needFresh], a new fix (waiting up to 10 s), else the last known one; each falls back on
     * the other.
     */
    suspend fun getLocation(needFresh: Boolean): Location? {
        if (!context.hasLocationPermissions()) return null
        if (!needFresh) getCurrentLocation()?.let { return it }
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) } ?: return getCurrentLocation()
        val fresh = withTimeoutOrNull(FRESH_LOCATION_TIMEOUT_MS) {
            suspendCancellableCoroutine<Location?> { continuation ->
                val cancellation = androidx.core.os.CancellationSignal()
                continuation.invokeOnCancellation { cancellation.cancel() }
                LocationManagerCompat.getCurrentLocation(locationManager, provider, cancellation, Runnable::run) {
                    continuation.resume(it)
                }
            }
        }
        return fresh ?: getCurrentLocation()
    }

    private companion object {
        const val FRESH_LOCATION_TIMEOUT_MS = 10_000L
    }
}
