package com.torneren.android.app.application.ccpa

/**
 * Whether the user opted out of the sale of their data (CCPA).
 */
interface CCPARepository {
    fun hasUserOptedOutOfSale(): Boolean
}
