package com.torneren.android.app.feed.main

import android.os.Bundle
import com.torneren.android.app.R
import com.torneren.android.app.activity.drawer.MainDrawerActivity

/**
 * The main screen, with the navigation drawer.
 */
class MainActivity : MainDrawerActivity() {
    override val appbarId: Int = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_feed)
        setupAppbar(hideBackButton = true, addCastButton = true, appBarTitle = getString(R.string.app_name))
        setupDrawer()
    }
}
