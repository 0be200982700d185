package com.torneren.android.app.utils

import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions

object DataUtils {
    private val ZIP = Regex("\\d{5}")

    /**
     * A US ZIP code: five digits.
     */
    fun isValidZip(zip: String) = ZIP.matches(zip)

    fun hasLocationPermission(context: android.content.Context) = context.hasLocationPermissions()

    fun getDeviceName() = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"

    fun isEmailValid(text: String) = android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
