/*
 * Checks that UserPushSubscriptions builds one entry per non-null alerts_standard item in the
 * config and merges changes into prefs. With nothing stored, the null array entry yields no
 * subscription and all three named alerts start unsubscribed. A single update and a batch update
 * then turn Sports and Severe Weather on, while Breaking News stays off.
 */
package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.loadAppConfig
import com.torneren.android.app.utils.SharedPrefsUtils
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPushSubscriptionsTest {
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun theConfigsAlertsCarryTheStoredSubscriptions() {
        SharedPrefsUtils.userPushSubscriptions = ""
        loadAppConfig(server, """{"alerts_standard": [{"type": "standard", "name": "Breaking News"},
            {"type": "standard", "name": "Sports"}, null, {"type": "weather", "name": "Severe Weather"}]}""")
        val subscriptions = UserPushSubscriptions.getInstance()
        fun states() = subscriptions.subscriptionsList.associate { it.alertsStandardItem.name to it.subscribed }
        assertEquals(mapOf("Breaking News" to false, "Sports" to false, "Severe Weather" to false), states())

        subscriptions.updateAlertSubscription(RuntimeEnvironment.getApplication(), AlertsStandardItem("standard", "Sports"), true)
        // Items are rebuilt from type and name rather than taken from the list, so matching the
        // stored entries goes by those values.
        subscriptions.updateAlertSubscriptions(mapOf(AlertsStandardItem("weather", "Severe Weather") to true,
            AlertsStandardItem("standard", "Breaking News") to false))

        assertEquals(mapOf("Breaking News" to false, "Sports" to true, "Severe Weather" to true), states())
        // Gson reads JSON true/false as Boolean, and map equality ignores key order, so this
        // checks exactly the three stored choices.
        assertEquals(mapOf("Sports" to true, "Severe Weather" to true, "Breaking News" to false),
            com.google.gson.Gson().fromJson(SharedPrefsUtils.userPushSubscriptions, Map::class.java))
    }
}
