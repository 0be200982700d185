/*
 * Covers SunsetActivity's location permission calls. Without permission, a disclaimer screen
 * starts for a result, carrying the reason and the background flag. With fine location granted,
 * the request finishes at once and posts a finished event. A denied request is recorded as
 * never-ask-again. The test class subscribes to the default EventBus around each test and collects
 * the request codes of finished events.
 */
package com.torneren.android.app.application.permissions

import android.Manifest
import android.content.pm.PackageManager
import com.torneren.android.app.activity.SunsetActivity
import com.torneren.android.app.locationdisclaimer.LocationDisclaimerActivity
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.utils.SharedPrefsUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {
    private val finished = mutableListOf<Int>()

    @Subscribe
    fun onFinished(event: LocationPermissionRequestFinishedEvent) {
        finished += event.requestCode
    }

    @Before
    fun subscribe() = EventBus.getDefault().register(this)

    @After
    fun unsubscribe() = EventBus.getDefault().unregister(this)

    private fun activity() = Robolectric.buildActivity(SunsetActivity::class.java).setup().get()

    @Test
    fun withoutThePermissionTheDisclaimerOpensForAResultWithTheReason() {
        val activity = activity()

        // The arguments are read back below: 47 as the reason extra, 65 as the request code and
        // true as the background flag.
        activity.askForLocationPermissionsWithRationaleIfNeeded(47, 65, true)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationDisclaimerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(65, started.requestCode)
        assertEquals(47, started.intent.getIntExtra("permission_request_reason", 0))
        assertTrue(started.intent.getBooleanExtra("need_bg_permission", false))
        // No finished event is posted while the disclaimer is pending.
        assertEquals(emptyList<Int>(), finished)
    }

    @Test
    fun withTheNeededPermissionsTheRequestFinishesAtOnce() {
        // Granted before the activity is built. Background location is not granted and is not
        // asked for, since the flag below is false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = activity()

        activity.askForLocationPermissionsWithRationaleIfNeeded(47, 85, false)

        // No activity is started at all.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The finished event carries the second argument, 85.
        assertEquals(listOf(85), finished)
    }

    @Test
    fun aDenialWithoutRationaleIsStoredAsNeverAskAgain() {
        // Cleared first, so the set asserted below holds only this denial.
        SharedPrefsUtils.neverAskAgainPermissionsSet = emptySet()
        val activity = activity()
        // Making the request records the permission as asked.
        activity.requestLocationPermission(47)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in SharedPrefsUtils.askedPermissionsSet)

        // A denial for fine location, with request code 47 matching the request above.
        activity.onRequestPermissionsResult(47, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(setOf(Manifest.permission.ACCESS_FINE_LOCATION), SharedPrefsUtils.neverAskAgainPermissionsSet)
    }
}
