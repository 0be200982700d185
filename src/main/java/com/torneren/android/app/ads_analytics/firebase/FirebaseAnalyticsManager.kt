/*
 * Each Firebase Analytics event is a FirebaseEvent subclass with a fixed name and string
 * parameters. FirebaseAnalyticsManager logs one by copying those parameters into a new Bundle.
 * Events built from a Bundle keep only its String values.
 */
package com.torneren.android.app.ads_analytics.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * An app event for Firebase Analytics: its name and parameters.
 */
sealed class FirebaseEvent(val name: String, val params: Map<String, String> = emptyMap()) {
    class UserEnabledLocationServicesOnboarding : FirebaseEvent("onboarding_location_enabled")
    class UserBypassedLocationServicesOnboarding : FirebaseEvent("onboarding_location_bypassed")
    class UserInteractedWithHamburgerMenu : FirebaseEvent("hamburger_menu_opened")
    /**
     * The utm_ source, medium and campaign of a link that opened the app.
     */
    class CampaignDetails(params: Bundle) : FirebaseEvent("campaign_details", params.toStringMap())
    class AppOpen(params: Bundle) : FirebaseEvent("app_open", params.toStringMap())
    class VideoStarted(title: String) : FirebaseEvent("video_start", mapOf("video_title" to title))
}

/**
 * Keeps only keys whose value is a String; other types and nulls are dropped. For example, a
 * Bundle with utm_source "mail" and an Int count gives just utm_source.
 */
private fun Bundle.toStringMap() = keySet().mapNotNull { key -> getString(key)?.let { key to it } }.toMap()

class FirebaseAnalyticsManager(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun sendEvent(event: FirebaseEvent) {
        val bundle = Bundle()
        event.params.forEach { (key, value) -> bundle.putString(key, value) }
        firebaseAnalytics.logEvent(event.name, bundle)
    }
}
