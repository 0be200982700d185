/*
 * Drives SplashViewModel through two fresh startups and checks where the splash sends the user.
 * The first run points a DialogFlowServerConfig at TestServer, which answers every request with
 * 404, and turns dialogflow_onboarding_enabled on. It expects the onboarding conversation event
 * and not the main-activity event. The second run loads an empty config with fine location granted
 * and expects the OnBoarding state holding just the Hamburger tutorial at index 0.
 */
package com.torneren.android.app.onboarding

import android.Manifest
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.torneren.android.app.TestServer
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    private class Outcome(val state: SplashViewModel.State?, val main: Boolean, val conversation: Boolean)

    /**
     * Each call builds a new view model and hooks both launch events before any looper time
     * passes, so an event posted during startup is still seen. It then advances the main looper by
     * 3 seconds, letting work posted with a delay up to then run, and reads the screen state.
     */
    private fun afterSplash(): Outcome {
        val viewModel = SplashViewModel()
        var main = false
        var conversation = false
        viewModel.launchActivityEvent.observeForever { main = true }
        viewModel.launchOnboardingConversationEvent.observeForever { conversation = true }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return Outcome(viewModel.screenState.value, main, conversation)
    }

    @Test
    fun theSplashLeadsWhereTheConfigAndTheLocationPermissionSay() {
        TestServer.handler = { MockResponse().setResponseCode(404) }
        val url = TestServer.server.url("/").toString()
        loadKoinModules(module { single { DialogFlowServerConfig("${url}v2/", "${url}token", "p", "kcci", "50312") } })
        loadAppConfig(server, """{"dialogflow_onboarding_enabled": true}""")

        SharedPrefsUtils.skipWalkthrough = false
        with(afterSplash()) { assertEquals(false, main); assertEquals(true, conversation) }

        loadAppConfig(server, "{}")
        // The permission is granted only here, so the first run sees it missing and the second
        // sees it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        with(afterSplash()) {
            assertEquals(SplashViewModel.State.OnBoarding(listOf(TutorialScreenType.Hamburger), 0), state)
            assertEquals(false, main)
        }
    }
}
