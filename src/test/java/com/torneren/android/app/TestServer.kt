package com.torneren.android.app

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * One fake server for the services the app keeps for its whole process (the push-alert API), so
 * every test of a sandbox reaches the same one; each test sets [handler].
 */
object TestServer {
    var handler: (RecordedRequest) -> MockResponse = { MockResponse().setResponseCode(404) }

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handler(request)
        }
        start()
    }
}
