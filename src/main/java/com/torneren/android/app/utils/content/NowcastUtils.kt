package com.torneren.android.app.utils.content

import com.elnefen.magnumapi.network.model.config.Nowcast
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.application.Application

/**
 * The live stream (nowcast) of the app config; null until the config is loaded or when it has none.
 */
fun getNowcastData(): Nowcast? = Application.INSTANCE.appConfig?.nowcast

fun getNowcastMode(): NowcastMode? = getNowcastData()?.mode

/**
 * The stream URL as the player opens it: trimmed, and a scheme-relative one ("//host/live.m3u8")
 * on https.
 */
fun String.formatStreamUrl(): String = trim().let { if (it.startsWith("//")) "https:$it" else it }
