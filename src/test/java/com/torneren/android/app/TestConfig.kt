package com.torneren.android.app

import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/**
 * Points the content API at [server] and loads the app config [json] from it, as the app does at
 * start.
 */
fun loadAppConfig(server: MockWebServer, json: String) {
    var loading = true
    server.dispatcher = object : QueueDispatcher() {
        override fun dispatch(request: RecordedRequest) = if (loading) MockResponse().setBody(json) else super.dispatch(request)
    }
    loadFrom(server)
    loading = false
}

/**
 * Points the content API at [server], which answers each path of [answers] with its JSON (other
 * paths with 404), and loads the app config from it, as the app does at start.
 */
fun serveContentApi(server: MockWebServer, answers: Map<String, String>) {
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            answers[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
    }
    loadFrom(server)
}

/**
 * Points the content API at [server] and loads the app config from it, again when the app's
 * own start load won.
 */
private fun loadFrom(server: MockWebServer) {
    Api.init(ApiConfigEvent("http", "${server.hostName}:${server.port}", "kcci"))
    val manager = GlobalContext.get().get<AppConfigManager>()
    val before = manager.getAppConfig()
    runBlocking { do manager.load() while (manager.getAppConfig() === before) }
}

/** Runs the main looper until [done] (at most about two seconds). */
fun runUntil(done: () -> Boolean) {
    repeat(100) {
        if (done()) return
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
}
