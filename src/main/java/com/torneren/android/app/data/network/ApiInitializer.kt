/*
 * Builds the API connection settings from the API mode stored in SharedPrefsUtils. Each known mode
 * pairs the shared protocol string resource with a domain of its own. The station string resource
 * is added the same way in every case.
 */
package com.torneren.android.app.data.network

import android.content.Context

import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

object ApiInitializer {
  fun getCurrentApiParams(ctx: Context): ApiConfigEvent {
    val (protocol, domain) = when (val apiMode = SharedPrefsUtils.apiMode) {
      AppConstants.PREF_API_MODE_PROD -> {
        val protocol = ctx.getString(R.string.api_protocol)
        val domain = ctx.getString(R.string.api_domain)
        Pair(protocol, domain)
      }
      AppConstants.PREF_API_MODE_STAGE -> {
        val protocol = ctx.getString(R.string.api_protocol)
        val domain = ctx.getString(R.string.api_domain_stage)
        Pair(protocol, domain)
      }
      AppConstants.PREF_API_MODE_QA -> {
        val protocol = ctx.getString(R.string.api_protocol)
        val domain = ctx.getString(R.string.api_domain_qa)
        Pair(protocol, domain)
      }
      AppConstants.PREF_API_MODE_FEATURE -> {
        val protocol = ctx.getString(R.string.api_protocol)
        // Unlike the other modes, the feature mode reads its domain from preferences rather than
        // from resources.
        val domain = SharedPrefsUtils.featureDomain
        Pair(protocol, domain)
      }
      else -> {
        // An unknown mode is logged with an exception, which carries a stack trace, and then falls
        // back to the production domain, so callers still get a config.
        val e = Exception(
          "Invalid API mode. One of the following is required: " +
            "(prod|stage" +
            "|qa|feature)," +
            " but got $apiMode",
        )
        Timber.tag(LOG_TAG).e(e, "error")
        val protocol = ctx.getString(R.string.api_protocol)
        val domain = ctx.getString(R.string.api_domain)
        Pair(protocol, domain)
      }
    }

    return ApiConfigEvent(
      protocol,
      domain,
      ctx.getString(R.string.api_station),
    )
  }
}
