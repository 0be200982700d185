package com.elnefen.magnumapi.network.model.config

/**
 * The station's app configuration, as the content API serves it.
 */
data class AppConfig(
    val menu: List<MenuItem>? = null,
    val copyright: String? = null,
    val connect_fb: String? = null,
    val connect_twitter: String? = null,
    val connect_privacy_url: String? = null,
    val connect_terms_url: String? = null,
    val station_phone: String? = null,
    val email_feedback: String? = null,
    val email_newstip: String? = null,
    val location_disclaimer: String? = null,
    val location_disclaimer_version: Int? = null,
    val push_homescreen_coid: Int = 0,
    val gallery_ad_frequency: Int? = null,
    val closings_enabled: Boolean = false,
    val dialogflow_onboarding_enabled: Boolean = false,
    val dialogflow_subscription_group_id: String? = null,
    val ccpa_nav: Boolean = false,
    val ccpa_navtext: String? = null,
    val ccpa_linktext: String? = null,
    val ccpa_appurldroid: String? = null,
    val dp_cf: Boolean = false,
    val dp_cf_url: String? = null,
    val alerts_ibm_config: AlertsIbmConfig? = null,
    val alerts_standard: List<AlertsStandardItem?>? = null,
    val alerts_weather_explainer: String? = null,
    val nowcast: Nowcast? = null,
)
