package com.torneren.android.app.activity.drawer

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.braze.Braze
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.isAccessibilityEnabled
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Stores the nav drawer contents and adapters.
 */
abstract class MainDrawerActivity : HTVMainAppbarActivity() {

    private var drawerListview: ExpandableListView? = null
    private var drawerLayout: DrawerLayout? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * Parallel to childItems: the child list at index i belongs to the group at index i, so every
     * group add must be paired with exactly one child-list add.
     */
    private val groupItems = ArrayList<MenuItem>()
    private val childItems = ArrayList<ArrayList<MenuItem>>()
    private var drawerSocialFooter: View? = null
    private var drawerCopyrightFooter: View? = null
    private var drawerAdapter: ExpandableDrawerAdapter? = null
    /**
     * Hash of the config the drawer was last built from. It stays 0 until a build runs and is 0
     * again when there is no config.
     */
    private var lastAppConfigHashCode: Int = 0
    private var leftDrawer: View? = null

    /**
     * fetches the nav opening a.k.a., hamburger a.k.a., human-readable UI element used to open the nav drawer when
     * the drawer is closed.
     *
     * @return the AppCompatImageButton, which may be the same hamburger that opens the drawer
     */
    internal val hamburgerMenuIconView: View?
        get() {
            // Returns the first AppCompatImageButton child of the appbar, or null when there is no
            // appbar or no such child.
            var hamburgerMenuImage: View? = null
            for (appbarChild in appbar?.children ?: emptySequence()) {
                if (appbarChild is AppCompatImageButton) {
                    hamburgerMenuImage = appbarChild
                    break
                }
            }
            return hamburgerMenuImage
        }

    companion object {
        private const val CLOSE_DRAWER_DEEPLINK = "menu/close_drawer"

        // Delay before moving accessibility focus once the drawer has toggled.
        private const val DRAWER_ACCESSIBILITY_FOCUS_DELAY = 400L
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }

        // Handle your other action bar items...
        if (item.itemId == android.R.id.home) {
            // The call still falls through to super after finishing.
            finish()
        }

        return super.onOptionsItemSelected(item)

    }

    override fun onStart() {
        super.onStart()
        // Registering first lets the sticky AppConfigUpdatedEvent arrive right away. The drawer is
        // then rebuilt either way.
        registerToEventBus(this)
        updateDrawer()
    }

    override fun onResume() {
        super.onResume()
        closeDrawer()
    }

    private fun closeDrawer() {
        // close drawer to fix any previously open state.
        leftDrawer?.let {
            drawerLayout?.closeDrawer(it)
        }
    }

    override fun onStop() {
        // Unregistering before super keeps config events from reaching the drawer while the
        // activity is stopped.
        unregisterFromEventBus(this)
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDrawerToggle?.onConfigurationChanged(newConfig)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppConfigUpdated(event: AppConfigUpdatedEvent) {
        logEventReceived(event)
        // The event's config is used only to detect a change. The rebuild itself reads
        // app.appConfig.
        checkIfConfigChanged(event.appConfig)
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        closeDrawer()
    }

    /**
     * Sometimes the app config will be updated behind the scenes,
     * but the drawer doesn't know about it, so rebuild it when the config changed.
     */
    private fun checkIfConfigChanged(newAppConfig: AppConfig) {
        // Hash equality is the only change test, so a new config with the same hash does not
        // trigger a rebuild.
        if (lastAppConfigHashCode != newAppConfig.hashCode()) {
            updateDrawer()

        }
    }

    private fun getMenuItems() {
        // if any menu types are undefined, don't consider them.
        val availableMenuItems =
            app.appConfig?.menu?.filter { it.type != null }

        // Recorded before the lists are rebuilt, so checkIfConfigChanged compares against the
        // config used for this build.
        lastAppConfigHashCode = app.appConfig?.hashCode() ?: 0

        // The adapter holds references to these same lists, so they are refilled in place rather
        // than replaced.
        groupItems.clear()
        childItems.clear()

        // When accessibility is enabled, the close item is added first so it sits at group 0,
        // above the config items.
        if (isAccessibilityEnabled(this)) {
            // This only happens if accessibility features are enabled.
            val closeDrawerTitle = resources.getString(R.string.drawer_close)
            hardcodeDrawerItem(null, closeDrawerTitle, CLOSE_DRAWER_DEEPLINK)
        }

        availableMenuItems?.forEach {
            addMenuItems(it)
        }

        val appConfig = app.appConfig
        if (appConfig?.ccpa_nav == true) {
            // add CCPA to nav
            val deviceId = Braze.getInstance(this).deviceId
            val ccpaUrl = appConfig.ccpa_appurldroid
            // The device id is appended as a query parameter. With no CCPA URL the item gets an
            // empty endpoint.
            val ccpaUrlWithId = if (ccpaUrl != null) {
                "$ccpaUrl?coreappand=$deviceId"
            } else {
                ""
            }
            hardcodeDrawerItem(MenuType.ccpa, appConfig.ccpa_navtext ?: "", null, ccpaUrlWithId)
        }


        // add SETTINGS to nav if not present
        availableMenuItems?.find { it.type == MenuType.settings } ?: run {
            hardcodeDrawerItem(
                MenuType.settings, resources.getString(R.string.navmenu_settings_label),
                null
            )
        }

    }

    private fun hardcodeDrawerItem(type: MenuType?, title: String, deeplink: String?, url: String? = null) {
        groupItems.add(
            MenuItem(
                type,
                title,
                deeplink = deeplink,
                endpoint = url
            )
        )
        // Hardcoded items have no children, but still need an entry to keep the two lists aligned.
        childItems.add(ArrayList())
    }

    private fun addMenuItems(rootMenuItem: MenuItem) {

        // Add group values
        groupItems.add(rootMenuItem)

        // Add child values
        childItems.add(ArrayList<MenuItem>().apply {
            rootMenuItem.subsection?.let { this.addAll(it)}
        })
    }

    /**
     * Sets the Facebook and Twitter icons' click actions to open the pages specified in config
     *
     * @param socialFooterView view for drawer footer
     */
    private fun setupDrawerSocial(socialFooterView: View?) {
        val facebookIconImageView = socialFooterView?.findViewById<View>(R.id.facebook_icon)
        facebookIconImageView?.setOnClickListener {
            navigator.launchFacebookByIdentifier(this, app.appConfig?.connect_fb)
        }

        val twitterIconImageView = socialFooterView?.findViewById<View>(R.id.twitter_icon)
        twitterIconImageView?.setOnClickListener {
            navigator.launchTwitterByIdentifier(this, app.appConfig?.connect_twitter)
        }
    }

    /**
     * Sets up the copyright text at the bottom of the nav drawer
     */
    private fun setupDrawerCopyright(copyrightFooterView: View?) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val sb = StringBuilder()
        sb.append("\u00A9 ").append(year).append(' ')
        if (TextUtils.isEmpty(app.appConfig?.copyright)) {
            sb.append("Sample Media Group")
        } else {
            sb.append(app.appConfig?.copyright ?: "")
        }

        copyrightFooterView?.findViewById<TextView>(R.id.drawer_copyright)?.text = sb.toString()
    }

    /**
     * Configures the hamburger menu, including setting up the nav listview.
     */
    protected fun setupDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout)
        drawerListview = findViewById(R.id.drawerListview)
        drawerSocialFooter = layoutInflater.inflate(R.layout.drawer_social_footer, null)
        drawerCopyrightFooter = layoutInflater.inflate(R.layout.drawer_copyright_footer, null)
        leftDrawer = drawerListview

        setupDrawerSocial(drawerSocialFooter)
        setupDrawerCopyright(drawerCopyrightFooter)

        // The toggle is created only once. Later calls reuse it, so the drawer listener is not
        // built twice.
        if (this.mDrawerToggle == null) {
            mDrawerToggle = object : ActionBarDrawerToggle(
                this, drawerLayout, appbar,
                R.string.drawer_open, R.string.drawer_closed
            ) {

                /** Called when a drawer has settled in a completely closed state.  */
                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)

                    invalidateOptionsMenu()
                    val hamburgerMenuImage = hamburgerMenuIconView
                    hamburgerMenuImage?.let {
                        receiveAccessibilityFocusAfterDrawerToggles(it)
                    }

                }

                /** Called when a drawer has settled in a completely open state.  */
                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithHamburgerMenu())
                    AnalyticsService.getInstance().sendEvent(
                        meta, AnalyticsInfo(
                            "navigation",
                            "header",
                            "hamburger",
                            0L
                        )
                    )
                    invalidateOptionsMenu()
                    // Inside here, ensure the AccessibilityManager starts reading at the top of the nav
                    forceFocusOnDrawerFirstChild()
                }
            }
        }

        // On later calls the existing adapter is left in place. updateDrawer refreshes it through
        // notifyDataSetChanged.
        if (drawerAdapter == null) {
            // don't set the adapter if it has already been created
            updateDrawer()
        }

        drawerListview?.setItemChecked(1, true)
        // Brings the hamburger icon in line with whether the drawer is currently open.
        mDrawerToggle?.syncState()
    }

    internal fun forceFocusOnDrawerFirstChild() {
        val firstChildItem = drawerListview?.getChildAt(0)

        firstChildItem?.let {
            val firstChildItemTitleButton = it.findViewById<View?>(com.elnefen.android.kcci.R.id.drawerItemTitleBt)
            firstChildItemTitleButton?.let { button ->
                receiveAccessibilityFocusAfterDrawerToggles(button)
            }
        }

    }

    internal fun receiveAccessibilityFocusAfterDrawerToggles(button: View) {
        // Give the drawer time to settle before moving accessibility focus.
        button.postDelayed({
            accessibilityFullFocus(button)
        }, DRAWER_ACCESSIBILITY_FOCUS_DELAY)
    }

    private fun setDrawerAdapter() {
        // Does nothing until setupDrawer has found the list view. An earlier updateDrawer from
        // onStart only fills the lists.
        drawerListview?.let {
            drawerAdapter =
                ExpandableDrawerAdapter(
                    groupItems,
                    childItems,
                    { m -> navigateAsAppropriate(m) },
                    { groupPos, expanding ->
                        onExpandOrCollapseClicked(
                            groupPos,
                            expanding
                        )
                    })
            // Check if we have already added the views, avoid adding them twice
            if (it.footerViewsCount == 0) {
                // Footers are added before the adapter is set. They are not selectable, so they do
                // not act as menu items.
                it.addFooterView(drawerSocialFooter, null, false)
                it.addFooterView(drawerCopyrightFooter, null, false)
            }
            it.setAdapter(drawerAdapter)
            // Relies on setupDrawer having created the toggle before it calls updateDrawer.
            drawerLayout?.addDrawerListener(mDrawerToggle!!)
        }
    }


    internal fun onExpandOrCollapseClicked(groupPosition: Int, alreadyExpanded: Boolean) {
        // alreadyExpanded true collapses the group. False expands it.
        if (alreadyExpanded) {
            drawerListview?.collapseGroup(groupPosition)
        } else {
            drawerListview?.expandGroup(groupPosition)
        }

        if (isAccessibilityEnabled(this)) {
            // Without the call below, development found an awkward situation:
            // open an accordion and find that when the navigation drawer closes, the hamburger simply disappears,
            // when in fact what was actually happening is that an off-screen element retained focus.
            drawerListview?.setSelectedGroup(groupPosition)
        }
    }

    private fun updateDrawer() {
        getMenuItems()
        // An existing adapter already sees the refilled lists, so only a change notification is
        // needed.
        drawerAdapter?.let {
            it.notifyDataSetChanged()
        } ?: run {
            setDrawerAdapter()
        }
    }

    internal fun navigateAsAppropriate(menu: MenuItem) {

        // The close item is matched before the deeplink solver, so the solver never receives it.
        // Items neither path handles get an error toast and a log entry.
        if (menu.deeplink == CLOSE_DRAWER_DEEPLINK || deeplinkSolver.handleMenuItem(this, menu)) {
            drawerLayout?.closeDrawer(leftDrawer!!)
        } else {
            handleBadMenuType(menu)
        }
    }

    private fun handleBadMenuType(inMenu: MenuItem?) {
        showHtvToast("Oops! Something went wrong!")
        val preparedMessage = when {
            (inMenu == null) -> {
                "Undefined MenuItem from config.menu list."
            }
            inMenu.type == null -> {
                "Undefined MenuType from config.menu list for : $inMenu"
            }
            else -> {
                "Unexpected issue with menu item: $inMenu"
            }
        }
        Timber.tag(LOG_TAG)
            .e(preparedMessage)
    }


}
