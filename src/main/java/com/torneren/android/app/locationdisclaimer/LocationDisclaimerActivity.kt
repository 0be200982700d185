package com.torneren.android.app.locationdisclaimer

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.onboarding.OnboardingLocationFragment
import com.torneren.android.app.support.events.Onboarding
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * An Activity to trigger and help in all cases of location policy updates.
 *
 * It can handle:
 * - trigger the UI to ask fresh permissions part of this Walkthrough safety check for location
 * - not ask for permissions but ask for consent from user as the policies have changed.
 *
 */
class LocationDisclaimerActivity : HTVActivity() {
    override val mobileAdhesionAdContainerId: Int = com.elnefen.android.kcci.R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclaimer)

        // A missing extra falls back to 47. It is handed on unchanged to
        // OnboardingLocationFragment.
        val reason = intent.getIntExtra("permission_request_reason", 47)
        val needBgLocation = intent.getBooleanExtra("need_bg_permission", false)
        Timber.tag(LOG_TAG)
        Timber.d("needsBgLocationPermissionToo: $needBgLocation")

        showDisclaimerFragment(reason, needBgLocation)
    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts only between onStart and onStop, so a GoToNextPageCommand posted
        // while stopped is not received here.
        registerToEventBus(this)
    }

    override fun onStop() {
        unregisterFromEventBus(this)
        super.onStop()
    }

    /**
     * Back is swallowed, so this screen closes only through GoToNextPageCommand or the fragment's
     * close-app button.
     */
    override fun onBackPressed() {
        // Oops, back on Location disclaim is not allowed!!
        // do not call super.onBackPressed()
    }

    private fun showDisclaimerFragment(requestReason: Int, needsBgLocationPermissionToo: Boolean) {
        // After recreation the FragmentManager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.disclaimerRoot) != null) {
            // already being shown
            return
        }
        supportFragmentManager.beginTransaction()
                .add(R.id.disclaimerRoot,
                        createDisclaimerFragment(requestReason, needsBgLocationPermissionToo))
                .commit()
    }

    private fun createDisclaimerFragment(requestReason: Int, needsBgLocationPermissionToo: Boolean): Fragment {

        // Order matters. When both permissions are granted, the update screen shows whatever
        // needsBgLocationPermissionToo says. The foreground permission alone is enough only when
        // background is not needed. Anything else goes through the onboarding permission request.
        return when {
            // all permissions are already granted, only the policy changed
            hasLocationAndBackgroundLocationPermissions() ->
                LocationDisclaimerUpdateFragment()

            // There are no new permissions required but policy change occured
            hasLocationPermissions() && !needsBgLocationPermissionToo ->
                LocationDisclaimerUpdateFragment()

            // otherwise ask for new/fresh permissions
            else -> OnboardingLocationFragment().apply {
                this.requestReason = requestReason
                needBackgroundLocationPermission = needsBgLocationPermissionToo
            }
        }
    }

    @Subscribe
    fun onGoToNextPageCommand(event: Onboarding.GoToNextPageCommand) {
        logEventReceived(this, event)
        // The event's result code becomes this activity's result before it finishes.
        setResult(event.resultCode)
        finish()
    }
}
