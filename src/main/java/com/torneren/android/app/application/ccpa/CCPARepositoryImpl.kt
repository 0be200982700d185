/*
 * Keeps the user's opt-out-of-sale flag in memory, starting from a stored preference and
 * refreshing it from a remote endpoint whose on/off switch and URL come from the app config.
 * updateUserOptOutStatus waits for the config and passes its fields to execute. execute calls the
 * remote data source and, on success, writes the returned value to both memory and preferences, so
 * hasUserOptedOutOfSale reflects the latest successful fetch.
 */
package com.torneren.android.app.application.ccpa

import com.elnefen.android.hub.waitUntilNotNull
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.data.network.ccpa.CCPACloudFunctionData
import com.torneren.android.app.data.network.ccpa.CCPARemoteDataSource
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.logForTesting
import okhttp3.OkHttpClient

class CCPARepositoryImpl(
    private val getAppConfig: () -> AppConfig?,
    okHttpClient: OkHttpClient
) : CCPARepository {

    private val ccpaRemoteDataSource = CCPARemoteDataSource(okHttpClient)
    /**
     * Read once at construction; only a stored 1 counts as opted out, and any other value reads as
     * false.
     */
    private var isOptOutOfSale = SharedPrefsUtils.ccpaRdp == 1

    /**
     * A missing config yields false.
     */
    override fun shouldCheckConsentStatusInCF() = getAppConfig()?.dp_cf ?: false

    override fun hasUserOptedOutOfSale() = isOptOutOfSale

    override suspend fun updateUserOptOutStatus(brazeDeviceId: String?) {
        // Wait up to 20 seconds for the app config to become available
        val config = waitUntilNotNull(20000L, getAppConfig)

        // A null config means nothing is fetched, so the cached flag stays unchanged.
        if (config != null) {
            logForTesting(
                "updateUserOptOutStatus.\n" +
                    "dp_cf:${config.dp_cf}\n" +
                    "dp_cf_url: ${config.dp_cf_url}\n" +
                    "brazeDeviceId: $brazeDeviceId"
            )
            execute(
                shouldCheckConsentStatus = config.dp_cf,
                consentStatusFunctionUrl = config.dp_cf_url,
                brazeDeviceId = brazeDeviceId
            )
        } else {
            logForTesting(
                "Couldn't get an AppConfig."
            )
        }
    }

    suspend fun execute(
        shouldCheckConsentStatus: Boolean,
        consentStatusFunctionUrl: String?,
        brazeDeviceId: String?
    ) {
        // Both the config switch and a non-blank URL are required; otherwise no request is made.
        if (shouldCheckConsentStatus.not()) return
        if (consentStatusFunctionUrl.isNullOrBlank()) return

        logForTesting("Hitting the Cloud Function!")
        val result = ccpaRemoteDataSource.getCcpaData(
            cloudFunctionUrl = consentStatusFunctionUrl,
            brazeDeviceId = brazeDeviceId
        )

        when (result) {
            is Success<CCPACloudFunctionData> -> {
                // Memory and preferences are updated together so the next launch starts from the
                // same value; for example, dp = 2 is stored as 2, but the flag becomes false.
                isOptOutOfSale = result.data.dp == 1
                SharedPrefsUtils.ccpaRdp = result.data.dp
                logForTesting("SUCCESS!\ndp = ${result.data.dp}")
            }
            is Failure -> result.error.printStackTrace().also {
                logForTesting("FAILURE! ${result.error.message}")
            }
        }
    }
}
