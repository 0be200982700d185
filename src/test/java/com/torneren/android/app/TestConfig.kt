package com.torneren.android.app

import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.GlobalContext

/**
 * Points the content API at [server] and loads the app config [json] from it, as the app does at
 * start.
 */
fun loadAppConfig(server: MockWebServer, json: String) {
    server.enqueue(MockResponse().setBody(json))
    Api.init(ApiConfigEvent("http", "${server.hostName}:${server.port}", "kcci"))
    runBlocking { GlobalContext.get().get<AppConfigManager>().load() }
}
