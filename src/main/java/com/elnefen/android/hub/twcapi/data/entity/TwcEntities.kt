package com.elnefen.android.hub.twcapi.data.entity

/**
 * A place an alert watches: "ID" is the client's own label for it.
 */
data class Loc(val ID: String, val lat: Double, val lng: Double, val name: String)

/**
 * Storm-approaching alerts (push type 8): every [freq] minutes, for storms starting within
 * [maxStartTime] minutes.
 */
data class StormPushSettings(val pnType: Int, val freq: Int, val maxStartTime: Int, val locs: ArrayList<Loc>)

/**
 * Lightning-nearby alerts (push type 3): strikes within [maxRange], of the [subTypes] given.
 */
data class LightningPushSettings(val pnType: Int, val maxRange: Double, val subTypes: String, val locs: ArrayList<Loc>)

data class UnregisterStormPushSettings(val pnType: Int)

data class UnregisterLightningPushSettings(val pnType: Int)

/**
 * A registration: the station's [sitecode], the device's [token] and push [appKey].
 */
data class StormRequestBody(
    val sitecode: String,
    val token: String,
    val appKey: String,
    val pushSettings: ArrayList<StormPushSettings>,
)

data class LightningRequestBody(
    val sitecode: String,
    val token: String,
    val appKey: String,
    val pushSettings: ArrayList<LightningPushSettings>,
)

data class UnregisterStormRequestBody(
    val sitecode: String,
    val token: String,
    val appKey: String,
    val pushSettings: ArrayList<UnregisterStormPushSettings>,
)

data class UnregisterLightningRequestBody(
    val sitecode: String,
    val token: String,
    val appKey: String,
    val pushSettings: ArrayList<UnregisterLightningPushSettings>,
)
