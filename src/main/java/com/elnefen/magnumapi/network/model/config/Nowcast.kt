package com.elnefen.magnumapi.network.model.config

import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * The station's live stream (nowcast) in the app config: its [mode], the [title] and [headline]
 * shown with it, and the IMA dynamic ad insertion asset id with the custom params sent when the
 * user opted out of the sale of their data.
 */
data class Nowcast(
    val mode: NowcastMode? = null,
    val title: String? = null,
    val headline: String? = null,
    val google_dai_asset_id_apps: String? = null,
    val googleDaiRdpCustParams: String? = null,
)
