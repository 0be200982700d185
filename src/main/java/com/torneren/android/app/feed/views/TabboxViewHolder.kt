/*
 * Binds a feed unit holding a list of tabs to a TabHost inside a RecyclerView row. setupView
 * resets the host, then updateTabs builds one content view per tab through TabViewHolder and keeps
 * it in mTabViews. It then adds a tab tagged "index;title", and TabFactory reads the index back
 * from that tag to give the host the prebuilt view. Once the tabs exist, the stored selectedTab is
 * restored, and a listener writes later tab changes back into the unit and reports them to
 * analytics. Row padding comes from dimension resources.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TabboxUnit
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.tab.TabViewHolder
import com.torneren.android.app.utils.kotlinextensions.inflate

import kotlinx.android.extensions.LayoutContainer

class TabboxViewHolder private constructor(override val containerView: View)
  : RecyclerView.ViewHolder(containerView), LayoutContainer {

  /**
   * Set true at each bind and false just before the change listener is attached; the listener
   * sends analytics only while it is false.
   */
  private var ignoreChange = true
  /**
   * Content views in tab order, so mTabViews[i] belongs to the tab tagged with index i; cleared
   * and refilled on every bind.
   */
  private val mTabViews = ArrayList<ViewGroup>()

  fun setupView(unit: TabboxUnit, activity: HTVActivity, feedDistance: Int) {
    ignoreChange = true

    if (unit.tabs != null) {
      setupTabHost()
      updateTabs(unit, activity, feedDistance)
    }

    setPadding(activity, unit)
  }

  /**
   * Both sides get the unit margin and the top gets zero; the bottom margin is dropped when the
   * unit asks to suppress space.
   */
  private fun setPadding(context: Context, unit: TabboxUnit) {
    val paddingH = context.resources.getDimension(R.dimen.feed_unit_margin).toInt()

    val bottom = if (unit.suppressSpace) {
      0
    } else {
      context.resources.getDimension(R.dimen.feed_unit_margin_bottom).toInt()
    }

    containerView.setPadding(paddingH, 0, paddingH, bottom)
  }

  private fun addTabToHost(tabHost: TabHost, tabSpec: TabHost.TabSpec) {
    tabSpec.setContent(TabFactory())
    tabHost.addTab(tabSpec)
  }

  /**
   * Removing the listener keeps the one from a previous bind, which still holds that bind's unit,
   * from firing while tabs are cleared and rebuilt.
   */
  private fun setupTabHost() {
    containerView.findViewById<TabHost>(R.id.tabhost).setup()
    containerView.findViewById<TabHost>(R.id.tabhost).tabWidget.dividerDrawable = null
    containerView.findViewById<TabHost>(R.id.tabhost).setOnTabChangedListener(null)
  }

  private fun updateTabs(unit: TabboxUnit, activity: HTVActivity?, feedDistance: Int) {
    val meta = activity?.meta
    containerView.findViewById<TabHost>(R.id.tabhost).clearAllTabs()
    mTabViews.clear()

    val tabs = unit.tabs ?: return

    for ((i, tabUnit) in tabs.withIndex()) {
      // The view is stored before addTab because the host may ask TabFactory for this index's
      // content during addTab.
      val tabView = createTabView(tabUnit, activity, feedDistance)
      mTabViews.add(tabView)

      val tabSpec = createTabSpec(i, tabUnit, activity, feedDistance)
      addTabToHost(containerView.findViewById<TabHost>(R.id.tabhost), tabSpec)
    }

    // A selectedTab past the last tab is ignored, which leaves the host on the tab it selected by
    // default.
    if (unit.selectedTab < tabs.size) {
      containerView.findViewById<TabHost>(R.id.tabhost).currentTab = unit.selectedTab
    }

    // The listener is attached only after the tabs and current tab are set up, so each change it
    // hears is the user's: it stores selectedTab and sends an analytics event.
    ignoreChange = false
    containerView.findViewById<TabHost>(R.id.tabhost).setOnTabChangedListener { tabId ->
      unit.selectedTab = containerView.findViewById<TabHost>(R.id.tabhost).currentTab

      if (!ignoreChange) {
        // The label is the tag after its first ';', so tag "1;News" sends "News".
        AnalyticsService.getInstance().sendEvent(meta,
                AnalyticsInfo("navigation", "tab", tabId.substring(tabId.indexOf(';')+1), 0L))
      }
      ignoreChange = false
    }
  }

  private inner class TabFactory : TabHost.TabContentFactory {

    override fun createTabContent(tag: String): View {
      // Reads only up to the first ';', so tag "2;Sports" gives position 2 even when a title holds
      // a ';' of its own.
      val position = tag.substring(0, tag.indexOf(';')).toInt()
      val view = mTabViews[position]
      view.minimumWidth = 0
      view.minimumHeight = 0

      return view
    }
  }

  private fun createTabSpec(index: Int, tabUnit: TabUnit, activity: HTVActivity?, feedDistance: Int): TabHost.TabSpec {   //Create TabSpec
    val title = tabUnit.title
    val context = containerView.findViewById<TabHost>(R.id.tabhost).context
    val tabIndicator = createTabIndicator(context, title)
    val tabSpec = containerView.findViewById<TabHost>(R.id.tabhost).newTabSpec("$index;$title")
    tabSpec.setIndicator(tabIndicator)
    return tabSpec
  }

  private fun createTabView(tabUnit: TabUnit, activity: HTVActivity?, feedDistance: Int): ViewGroup {
    val context = itemView.context
    val holder = TabViewHolder.create(context)
    holder.setupView(tabUnit, activity!!, false, feedDistance)
    // Drops the tab holder's own padding so its content fills the tab area.
    holder.containerView.setPadding(0,0,0,0)

    return holder.containerView as ViewGroup
  }

  private fun createTabIndicator(context: Context, title: String?): View {
    val v = LayoutInflater.from(context).inflate(R.layout.tab, null)
    val tv = v.findViewById<TextView>(R.id.tabsText)

    tv.text = title

    val descriptionFmt = context.getString(R.string.tab_title_desc)
    // Puts the title into the localized description format for accessibility services.
    val description = String.format(descriptionFmt, title)
    tv.contentDescription = description

    return v
  }

  companion object {
    /**
     * This is the only way to build the holder, because the constructor is private.
     */
    fun create(parent: ViewGroup): TabboxViewHolder {
      val containerView = parent.inflate(R.layout.unit_tabbox)
      return TabboxViewHolder(containerView)
    }
  }
}
