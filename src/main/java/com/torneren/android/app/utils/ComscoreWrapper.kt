/*
 * Sets up comScore analytics with the publisher ID from resources and a persistent label built
 * from the user's CCPA sale opt-out. initComscore registers the client and starts Analytics, and
 * updatePersistentLabels later re-reads the opt-out and writes the label to the same global
 * configuration.
 */
package com.torneren.android.app.utils

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.torneren.android.app.R
import com.torneren.android.app.application.ccpa.CCPARepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ComscoreWrapper : KoinComponent {

    private val ccpaRepository: CCPARepository by inject()

    /**
     * Reads the opt-out on every call: cs_ucfr is "0" when the user opted out of sale, otherwise
     * an empty string.
     */
    private fun getComscoreRDPMap(): Map<String, String> {
        return mapOf("cs_ucfr" to if (ccpaRepository.hasUserOptedOutOfSale()) "0" else "")
    }

    fun initComscore(context: Context) {
        val config = PublisherConfiguration.Builder()
            .publisherId(context.getString(R.string.comscore_C2Value))
            .persistentLabels(
                getComscoreRDPMap()
            )
            .build()
        // The client is registered before Analytics.start is called.
        Analytics.getConfiguration().addClient(config)
        Analytics.start(context)
    }

    fun updatePersistentLabels() {
        Analytics.getConfiguration().apply {
            addPersistentLabels(
                getComscoreRDPMap()
            )
        }

    }

}
