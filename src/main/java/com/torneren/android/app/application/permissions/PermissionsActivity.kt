package com.torneren.android.app.application.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.locationdisclaimer.LocationDisclaimerActivity
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Runs the location permission flow: the location disclaimer first, then the OS prompt. Each
 * request ends in [onLocationPermissionRequestFinished] and a
 * [LocationPermissionRequestFinishedEvent] with its request code.
 */
abstract class PermissionsActivity : AppCompatActivity() {
    private val permissionInfoDataStore: PermissionInfoDataStore get() = SharedPrefsUtils

    /**
     * The request code of the disclaimer flow under way; its background prompt reports with it.
     */
    private var pendingLocationRequestCode = 0

    /**
     * With the needed permissions already held the request finishes at once; otherwise the
     * location disclaimer opens for a result, explains [reason] and asks the OS.
     */
    fun askForLocationPermissionsWithRationaleIfNeeded(reason: Int, requestCode: Int, needsBackground: Boolean) {
        pendingLocationRequestCode = requestCode
        val granted = if (needsBackground) hasLocationAndBackgroundLocationPermissions() else hasLocationPermissions()
        if (granted) {
            finishedLocationPermissionRequest(requestCode)
            return
        }
        startActivityForResult(
            Intent(this, LocationDisclaimerActivity::class.java)
                .putExtra("permission_request_reason", reason)
                .putExtra("need_bg_permission", needsBackground),
            requestCode
        )
    }

    /**
     * Shows the OS prompt for foreground location.
     */
    fun requestLocationPermission(requestCode: Int) {
        requestOsPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            requestCode
        )
    }

    /**
     * Shows the OS prompt for background location, reporting with the pending request's code.
     */
    fun askPermissionForBackgroundUsage(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), pendingLocationRequestCode
        )
        permissionInfoDataStore.askedPermissionsSet += Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }

    private fun requestOsPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
        permissionInfoDataStore.askedPermissionsSet += permissions
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val neverAskAgain = permissions.filterIndexed { i, permission ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        }
        if (neverAskAgain.isNotEmpty()) {
            permissionInfoDataStore.neverAskAgainPermissionsSet += neverAskAgain
        }
        finishedLocationPermissionRequest(requestCode)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pendingLocationRequestCode && resultCode == Activity.RESULT_OK) {
            finishedLocationPermissionRequest(requestCode)
        }
    }

    fun finishedLocationPermissionRequest(requestCode: Int) {
        onLocationPermissionRequestFinished(requestCode)
        postEvent(this, LocationPermissionRequestFinishedEvent(requestCode))
    }

    /**
     * Called when the location request with [requestCode] ended; read the permissions to see how.
     */
    open fun onLocationPermissionRequestFinished(requestCode: Int) {}
}
