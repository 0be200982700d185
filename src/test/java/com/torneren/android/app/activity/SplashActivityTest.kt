/*
 * Walks the splash screen's first-run flow. With the walkthrough not skipped, the pager indicator
 * shows. "Later" on the location page moves to page 2 of 2, and OK there starts the main screen
 * and finishes the splash. A second start then goes straight to the main screen, so finishing the
 * walkthrough changes what later starts do.
 */
package com.torneren.android.app.activity

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.torneren.android.app.R
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Idling three seconds lets delayed work the splash posts after setup run before any view is
     * read.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    }

    @Test
    fun aFreshStartWalksThroughTheTutorialAndTheNextStartGoesStraightToTheMainScreen() {
        // False makes the walkthrough appear; the final start is not reset, so it sees whatever
        // the flow stored.
        SharedPrefsUtils.skipWalkthrough = false
        val splash = start()
        val indicator = splash.findViewById<ProgressBar>(R.id.welcomePagerIndicator)
        assertEquals(View.VISIBLE, indicator.visibility)

        splash.findViewById<Button>(R.id.onboardingLocationLaterBt).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Page 2 of 2", indicator.contentDescription)
        // Several fragments can be attached at once, so the page is picked as the last resumed one
        // that has an OK button.
        val hamburgerPage = splash.supportFragmentManager.fragments.last { it.isResumed && it.view?.findViewById<View>(R.id.okButton) != null }
        assertEquals(View.GONE, hamburgerPage.requireView().findViewById<View>(R.id.thanksForDownloadingText).visibility)

        hamburgerPage.requireView().findViewById<Button>(R.id.okButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // The walkthrough flag is not touched here, so the result depends on what the flow stored.
        val again = start()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
