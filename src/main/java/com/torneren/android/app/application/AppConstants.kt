package com.torneren.android.app.application

/**
 * The API modes the settings screen steps through.
 */
object AppConstants {
    const val PREF_API_MODE_PROD = "prod"
    const val PREF_API_MODE_STAGE = "stage"
    const val PREF_API_MODE_QA = "qa"
    const val PREF_API_MODE_FEATURE = "feature"
}
