package com.elnefen.magnumapi.network.model.config

/**
 * A push alert the station offers: its [type] ("standard", "weather", "precipitation",
 * "lightning"), [name] and [description].
 */
data class AlertsStandardItem(
    val type: String? = null,
    val name: String? = null,
    val description: String? = null,
)

/**
 * Settings of the weather push-alert registrations.
 */
data class AlertsIbmConfig(
    val stormAlert: StormAlertConfig? = null,
    val lightningAlert: LightningAlertConfig? = null,
)

data class StormAlertConfig(val freq: Int? = null, val maxStartTime: Int? = null)

data class LightningAlertConfig(val maxRange: Double? = null, val subTypes: String? = null)
