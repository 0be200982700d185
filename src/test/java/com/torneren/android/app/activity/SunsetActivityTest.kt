/*
 * Checks that the sunset screen's OK button opens the app's store page with a market: VIEW intent.
 * It also checks that the screen is finishing once it has been paused and stopped.
 */
package com.torneren.android.app.activity

import android.content.Intent
import android.widget.Button
import com.torneren.android.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SunsetActivityTest {
    @Test
    fun okOpensTheStorePageOfTheAppAndTheScreenCloses() {
        val controller = Robolectric.buildActivity(SunsetActivity::class.java).setup()
        val activity = controller.get()

        activity.findViewById<Button>(R.id.okSunsetBtn).performClick()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.elnefen.android.kcci", store.dataString)
        // The controller is paused and stopped before the check, so finishing may come from the
        // click or from those callbacks.
        controller.pause().stop()
        assertTrue(activity.isFinishing)
    }
}
