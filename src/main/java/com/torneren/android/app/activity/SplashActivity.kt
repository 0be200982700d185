/*
 * Shows a splash screen that can switch to a paged tutorial, driven entirely by a view model.
 * onCreate sets the layout and builds an empty pager adapter, then subscribes to three view-model
 * streams. Screen-state updates either hide the tutorial root or refill the adapter and move the
 * pager and progress indicator to the current page. The two event streams each start another
 * activity and finish this one. The pager must be set up before observation starts, because
 * drawing the onboarding state uses the lateinit adapter.
 */
package com.torneren.android.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ProgressBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.onboarding.ScreenSlidePagerAdapter
import com.torneren.android.app.onboarding.SplashViewModel
import com.torneren.android.app.onboarding.TutorialScreenType
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import timber.log.Timber

class SplashActivity : HTVActivity() {

    /**
     * ViewModel
     */
    private val splashViewModel: SplashViewModel by lazy { ViewModelProviders.of(this).get(SplashViewModel::class.java) }

    /**
     * Views
     */
    private val welcomePager: ViewPager by lazy { findViewById<ViewPager>(R.id.welcomePager) }
    private val welcomeTutorialRoot: View by lazy { findViewById<View>(R.id.welcomeTutorialRoot) }
    private val welcomePagerIndicator: ProgressBar by lazy { findViewById<ProgressBar>(R.id.welcomePagerIndicator) }

    /**
     * Pager Adapter
     */
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter

    /**
     * HTVActivity
     */
    override val shouldHaveCCPAButton = false
    override val shouldRegisterToInAppMessages = false
    /**
     * The ad container id comes from the R class of another package, not this app's own R.
     */
    override val mobileAdhesionAdContainerId = com.elnefen.android.kcci.R.id.ad_frag_container


    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Must run before observeViewModel, or a state delivered at once would reach the
        // uninitialised pagerAdapter.
        initializePager()
        observeViewModel()
    }

    /**
     * Initialisation
     */
    private fun initializePager() {
        // Starts with an empty mutable list that drawOnBoardingState later clears and refills in
        // place, so the same adapter instance serves every state.
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager, mutableListOf())
        welcomePager.adapter = pagerAdapter
        ViewCompat.setAccessibilityDelegate(welcomePagerIndicator, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
                // View-selected events from the indicator are dropped, so accessibility output
                // relies on the content description set per page instead.
                if (event!=null && event.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED)
                    return
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoCompat?) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Clearing the class name keeps the node from being reported with the ProgressBar
                // class.
                info?.className = null
            }

        })
    }

    private fun observeViewModel() {
        doOnChange(splashViewModel.screenState) { onScreenStateUpdated(it) }

        doOnChange(splashViewModel.launchActivityEvent) { launchMainActivity() }

        doOnChange(splashViewModel.launchOnboardingConversationEvent) { launchOnboardingConversationActivity() }

    }

    /**
     * Redraws the screen when the state changes
     */
    private fun onScreenStateUpdated(state: SplashViewModel.State) {

        Timber.tag(LOG_TAG).i("onScreenStateUpdated: $state")

        when (state) {
            is SplashViewModel.State.Splash -> drawSplashState()

            is SplashViewModel.State.OnBoarding -> drawOnBoardingState(
                state.children,
                state.currentIndex
            )
        }

    }

    /**
     * Draws the splash state of the screen
     */
    private fun drawSplashState() {
        welcomeTutorialRoot.visibility = View.GONE
    }

    /**
     * Draws the onboarding state of the screen
     */
    private fun drawOnBoardingState(children: List<TutorialScreenType>,
                                    currentIndex: Int
    ) {

        welcomeTutorialRoot.visibility = View.VISIBLE

        // The adapter's list is replaced in place and then notified, so the pager rebuilds its
        // pages before currentItem is set to an index in the new range.
        pagerAdapter.screenTypesList.clear()
        pagerAdapter.screenTypesList.addAll(children)
        pagerAdapter.notifyDataSetChanged()



        welcomePager.currentItem = currentIndex

        // A single-page tutorial hides the indicator entirely.
        welcomePagerIndicator.setVisible(pagerAdapter.count > 1)
        welcomePagerIndicator.max = children.size
        // Progress is one-based. For example, currentIndex 0 with 3 children gives max 3, progress
        // 1 and the description "Page 1 of 3".
        welcomePagerIndicator.progress = currentIndex + 1
        welcomePagerIndicator.contentDescription = "Page ${currentIndex + 1} of ${children.size}"

    }

    /**
     * Starts the main activity
     */
    private fun launchMainActivity() {
        startActivity(Intent(this, MainActivity::class.java), replaceCurrentScreen = false)
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish(transitionForward = false)
    }

    /**
     * Starts the onboarding conversation activity
     */
    private fun launchOnboardingConversationActivity() {
        Navigator.startOnboardingConversationActivity(this,replaceCurrentScreen = false)
        // Unlike launchMainActivity, this uses the default finish() with no transitionForward
        // argument.
        finish()
    }
}
