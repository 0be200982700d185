package com.elnefen.magnumapi.network.model.type

/**
 * The state of the station's live stream (nowcast), as the app config's "mode" names it; any
 * other mode reads as none.
 */
enum class NowcastMode {
    live,
    upcoming,
}
