package com.torneren.android.app.application.ccpa

/**
 * Whether the user opted out of the sale of their data (CCPA).
 */
interface CCPARepository {
    fun shouldCheckConsentStatusInCF(): Boolean

    fun hasUserOptedOutOfSale(): Boolean

    /**
     * Asks the consent cloud function about the device [brazeDeviceId], when the config says to.
     */
    suspend fun updateUserOptOutStatus(brazeDeviceId: String?)
}
