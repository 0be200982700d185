package com.torneren.android.app.application

import android.content.Intent
import android.view.ViewGroup
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.elnefen.magnumapi.network.model.data.Meta
import com.braze.Braze
import com.google.android.gms.ads.AdSize
import com.torneren.android.app.ads_analytics.AdLoader
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.INavigator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.inject

/**
 * Base of every screen: the application, the screen's ad and analytics targeting, navigation,
 * toasts, transitions, and a coroutine scope that lives as long as the screen.
 */
abstract class HTVActivity : PermissionsActivity(), CoroutineScope {
    val app: Application
        get() = Application.INSTANCE

    /**
     * Ad and analytics targeting of what the screen shows.
     */
    var meta: Meta? = null
    var dataType: String? = null
    open val pgType: String? = null

    val navigator: INavigator by inject()
    val deeplinkSolver: DeeplinkSolver by inject()
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    /**
     * Where the screens' data comes from: the content API.
     */
    val weatherDataGetter: Api.Companion
        get() = Api

    /**
     * The container of the mobile adhesion ad, if the screen has one.
     */
    open val mobileAdhesionAdContainerId: Int? = null
    open val shouldHaveCCPAButton = true
    open val shouldRegisterToInAppMessages = true

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    fun showHtvToast(@StringRes message: Int) = showHtvToast(getString(message))

    fun showHtvToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Reports the screen view with the screen's meta and data type.
     */
    fun sendScreenViewAnalytics() {
        AnalyticsService.getInstance().sendScreenView(meta, meta?.analytics_screenname ?: title?.toString(), dataType)
    }

    /**
     * Loads the mobile adhesion ad for the screen's meta into the screen's ad container.
     */
    fun setupMobileAdhesionAd() {
        val container = mobileAdhesionAdContainerId?.let { findViewById<ViewGroup>(it) } ?: return
        val ad = AdLoader(this, arrayOf(AdSize.BANNER), meta, "adhesion", pgType ?: dataType.orEmpty(), "").loadNewAdRequest() ?: return
        container.findViewWithTag<View>(ADHESION_AD_TAG)?.let(container::removeView)
        container.addView(ad.apply { tag = ADHESION_AD_TAG }, 0)
    }

    /**
     * With ccpa_nav in the config, screens that should have it show the "do not sell" link under
     * their ad.
     */
    override fun onStart() {
        super.onStart()
        val config = app.appConfig
        if (!shouldHaveCCPAButton || config?.ccpa_nav != true) return
        val container = mobileAdhesionAdContainerId?.let { findViewById<ViewGroup>(it) } ?: return
        val link = (0 until container.childCount).map { container.getChildAt(it).tag }.filterIsInstance<CCPAViewHolder>().firstOrNull()
            ?: CCPAViewHolder.create(container).also { container.addView(it.containerView) }
        link.setup(config, Braze.getInstance(this).deviceId)
    }

    /**
     * Starts [intent]; with [replaceCurrentScreen] this screen closes.
     */
    fun startActivity(intent: Intent, replaceCurrentScreen: Boolean) {
        startActivity(intent)
        if (replaceCurrentScreen) {
            finish()
        }
    }

    /**
     * Closes the screen, sliding forward (to the next screen) or back.
     */
    @Suppress("DEPRECATION")
    open fun finish(transitionForward: Boolean) {
        finish()
        if (transitionForward) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Before a full-screen screen closes: shows the status and navigation bars again, so the screen
     * it goes back to is not laid out under them for a moment.
     */
    @Suppress("DEPRECATION")
    fun applyFlippityFloppityWorkaround() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun registerToEventBus() = registerToEventBus(this)

    private companion object {
        const val ADHESION_AD_TAG = "adhesion_ad"
    }

    fun unregisterFromEventBus() = unregisterFromEventBus(this)
}
