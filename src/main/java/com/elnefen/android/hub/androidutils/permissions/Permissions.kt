/*
 * Answers whether location permissions are granted, both as Context extensions and as plain
 * functions taking a Context. The background check depends on the Android version, and the
 * combined check needs both grants.
 */
package com.elnefen.android.hub.androidutils.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * True only when the permission is granted right now; a denied permission, or one the manifest
 * never declares, gives false.
 */
private fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Foreground (fine) location access.
 */
fun Context.hasLocationPermissions(): Boolean = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Background location access; before Android 10 foreground access includes it.
 */
fun Context.hasBackgroundLocationPermissions(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        hasLocationPermissions()
    }

fun Context.hasLocationAndBackgroundLocationPermissions(): Boolean =
    hasLocationPermissions() && hasBackgroundLocationPermissions()

@JvmName("hasLocationPermissionsOf")
fun hasLocationPermissions(context: Context) = context.hasLocationPermissions()

@JvmName("hasBackgroundLocationPermissionsOf")
fun hasBackgroundLocationPermissions(context: Context) = context.hasBackgroundLocationPermissions()

@JvmName("hasLocationAndBackgroundLocationPermissionsOf")
fun hasLocationAndBackgroundLocationPermissions(context: Context) =
    context.hasLocationAndBackgroundLocationPermissions()
