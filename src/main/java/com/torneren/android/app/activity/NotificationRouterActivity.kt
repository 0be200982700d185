/*
 * Acts as a pass-through screen for notification deeplinks. It builds its view model from the
 * launching intent's data URI, waits for the view model to emit the URI that should be opened,
 * then routes it and finishes. Routing first logs a Braze push open when a "cid" extra is present,
 * then hands the URI and the original intent to deeplinkSolver. A later intent delivered to the
 * same instance only closes it and is never routed.
 */
package com.torneren.android.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.braze.Braze
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

/**
 * Activity that receives deeplinks opened from notifications. It logs the Braze push open when a
 * campaign id is present, hands the deeplink to the deeplink solver and then finishes.
 */
class NotificationRouterActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container

    private lateinit var viewModel: NotificationRouterViewModel

    override val shouldRegisterToInAppMessages: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag(LOG_TAG)

        Timber.i("onCreate")
        val factory = NotificationRouterViewModelFactory(intent.data)
        viewModel = ViewModelProviders.of(this, factory)[NotificationRouterViewModel::class.java]
        // Nothing is routed until the view model emits. For email click links, that happens only
        // after the repository lookup completes.
        doOnChange(viewModel.openDeepLinkScreenEvent) { deepLinkUrl: Uri ->
            openDeepLink(deepLinkUrl)
        }
    }

    private fun openDeepLink(deepLinkUrl: Uri) {
        val campaignId = intent.getStringExtra("cid")

        // A missing or empty "cid" extra skips the Braze logging, but the deeplink is still
        // handled.
        if (!campaignId.isNullOrEmpty()) {
            Braze.getInstance(this).logPushNotificationOpened(campaignId)
        }

        Timber.tag(LOG_TAG)
        Timber.i("deeplink data: $deepLinkUrl")
        Timber.tag(LOG_TAG)
        Timber.i("Braze campaign id: $campaignId")
        // The whole intent is passed along, not just the URI, so its extras are available to the
        // solver.
        deeplinkSolver.handleAppLink(this, deepLinkUrl, intent)

        finish(false)
    }

    // A new intent only finishes this activity.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.tag(LOG_TAG)
        Timber.i("onNewIntent")
        // The URI carried by this new intent is not read.
        finish(false)
    }
}
