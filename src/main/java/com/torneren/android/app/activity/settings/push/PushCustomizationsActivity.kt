/*
 * Shows the push alert customization screen. onCreate builds the ad metadata and decides whether
 * the ad container is shown. onStart rebuilds the list from the current subscriptions each time
 * the screen becomes visible. setupMeta must run before the ad check, because that check reads the
 * meta it assigns.
 */
package com.torneren.android.app.activity.settings.push

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.push.UserPushSubscriptions
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import kotlinx.android.synthetic.main.activity_push_customize.*

class PushCustomizationsActivity : HTVMainAppbarActivity() {

    override val appbarId = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_customize)
        setupAppbar(false, false, "")
        setupMeta()
        // Without an ad category, the container is hidden and both the screen view analytics and
        // the adhesion ad are skipped.
        if (meta?.ad_cat.isNullOrBlank()) {
            ad_frag_container.visibility = View.GONE
        } else {
            ad_frag_container.visibility = View.VISIBLE
            sendScreenViewAnalytics()
            setupMobileAdhesionAd()
        }

        alertsListview.setExpanded(true)
        pushCustomizeAlertsHeaderTV.setAccessibilityInfo(true)
    }

    override fun onStart() {
        super.onStart()

        // Doing this in onStart means returning from the weather alerts screen shows the current
        // subscription state.
        drawList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun setupMeta()
    {
        var adTag = intent.getStringExtra("adTag") ?: ""

        if (adTag.isEmpty()) {
            val menuItem = MenuItemFinder.getMenuItemWithMatchingEndpoint(app.appConfig?.menu, "alerts-custom")
            // Uses the ad tag of the menu entry for "alerts-custom", or "utility/alerts" if that
            // entry is missing or its tag is blank.
            adTag = menuItem?.ad_tag?.takeIf { !it.isNullOrBlank() } ?: "utility/alerts"
        }

        meta = Meta(null, null, adTag, adTag, null, null, null, null, null, null
                , null, adTag
        )
        dataType = "channel"
    }

    private fun drawList() {

        val subscriptionsList = UserPushSubscriptions.getInstance().subscriptionsList
        val standardList = subscriptionsList.filter { it.alertsStandardItem.type == "standard" }
        val weatherList = subscriptionsList.filter { it.alertsStandardItem.type == "weather" }

        // Weather items come first, then standard ones, and items of any other type are dropped.
        val list = weatherList + standardList

        alertsListview.adapter = PushAlertsListAdapter(list)

    }

}
