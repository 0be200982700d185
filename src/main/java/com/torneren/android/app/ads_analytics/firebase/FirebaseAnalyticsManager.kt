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
    class VideoStarted(title: String) : FirebaseEvent("video_start", mapOf("video_title" to title))
}

class FirebaseAnalyticsManager(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun sendEvent(event: FirebaseEvent) {
        val bundle = Bundle()
        event.params.forEach { (key, value) -> bundle.putString(key, value) }
        firebaseAnalytics.logEvent(event.name, bundle)
    }
}
