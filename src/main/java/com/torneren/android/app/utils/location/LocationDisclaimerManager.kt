package com.torneren.android.app.utils.location

import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Remembers which version of the location disclaimer the user accepted.
 */
object LocationDisclaimerManager {
    fun onUserAcceptedLocationDisclaimer(version: Int) {
        SharedPrefsUtils.agreedToLocationDisclaimerVersion = version
    }
}
