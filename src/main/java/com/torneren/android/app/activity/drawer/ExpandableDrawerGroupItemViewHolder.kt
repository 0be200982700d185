/*
 * Shows a top-level drawer MenuItem in a drawer_group_list_item row: its title, an icon that
 * depends on the endpoint, expand or collapse indicators and an accessibility description. Tapping
 * the title button calls navigateAction with the bound item. Tapping the expand-icon container
 * sends the row's position and its current expanded state to onExpandOrCollapseClicked. Both
 * listeners are attached once in init and read the fields that setup overwrites on each bind, so a
 * recycled row always acts on its latest item.
 */
package com.torneren.android.app.activity.drawer

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.elnefen.magnumapi.network.model.config.MenuItem
import com.torneren.android.app.R
import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setVisible

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.drawer_group_list_item.view.*

class ExpandableDrawerGroupItemViewHolder(
    override val containerView: View,
    private val navigateAction: ((MenuItem) -> Unit),
    private val onExpandOrCollapseClicked: ((Int, Boolean) -> Unit)
) : LayoutContainer {

    // These three hold the values from the last setup call and are read by the click listeners in
    // init.
    var groupPosition: Int = 0
    var item: MenuItem? = null
    var isExpanded = false

    companion object {

        fun create(parentView: ViewGroup, navigateAction: ((MenuItem) -> Unit),
                   onExpandOrCollapseClicked: ((Int, Boolean) -> Unit)): ExpandableDrawerGroupItemViewHolder {
            val containerView = parentView.inflate(R.layout.drawer_group_list_item)
            val viewHolder = ExpandableDrawerGroupItemViewHolder(
                containerView,
                navigateAction,
                onExpandOrCollapseClicked
            )
            containerView.tag = viewHolder
            return viewHolder
        }

    }

    val context: Context
        get() = containerView.context

    init {
        containerView.drawerItemTitleBt.setOnClickListener { _ ->
            item?.let {
                navigateAction(it)
            }
        }

        // The state sent is the one at the last bind, not the new one: a collapsed group sends
        // false, and the callback decides whether to expand it.
        containerView.expandIconsContainer.setOnClickListener { view ->
            onExpandOrCollapseClicked(groupPosition, isExpanded)
            view.accessibilityFullFocus()
        }
    }

    fun setup(groupPosition: Int, item: MenuItem, isExpanded: Boolean) {
        this.groupPosition = groupPosition
        this.item = item
        this.isExpanded = isExpanded

        containerView.drawerItemTitleBt.text = item.text

        // Lowercasing with Locale.US keeps the match the same under any device locale. For
        // example, "Saved" becomes "saved" and shows the star icon, while a null endpoint or an
        // unknown one such as "settings" gives INVISIBLE with empty text.
        val iconForSubmenuPair = when(item.endpoint?.lowercase(Locale.US)) {
            "main" -> Pair(View.VISIBLE, context.getString(R.string.icon_home))
            "alerts-custom" -> Pair(View.VISIBLE, context.getString(R.string.icon_exclamation_triangle))
            "saved" -> Pair(View.VISIBLE, context.getString(R.string.icon_star))
            "search" -> Pair(View.VISIBLE, context.getString(R.string.icon_search))
            else -> Pair(View.INVISIBLE, "")
        }

        containerView.drawerGroupIcon.text = iconForSubmenuPair.second
        containerView.drawerGroupIcon.visibility = iconForSubmenuPair.first

        // Only items with a non-null, non-empty subsection get expand indicators; the local val
        // allows a smart cast from the nullable property.
        val itemSubsection = item.subsection
        if (itemSubsection != null && itemSubsection.isNotEmpty()) {
            val strRes = if (isExpanded) {
                R.string.drawer_group_item_collapse_desc
            } else {
                R.string.drawer_group_item_expand_desc
            }
            // An expanded group gets the collapse wording and a collapsed group gets the expand
            // wording, with item.text as the format argument.
            val contentDescription = String.format(context.getString(strRes), item.text)
            containerView.contentDescription = contentDescription

            containerView.expandIconsContainer.visibility = View.VISIBLE
            toggleExpansionIcons(isExpanded)
        } else {
            // INVISIBLE keeps the indicator's space so titles stay aligned, and clearing the
            // description stops a recycled row from keeping the previous group's text.
            containerView.expandIconsContainer.visibility = View.INVISIBLE
            containerView.contentDescription = null
        }
    }

    private fun toggleExpansionIcons(isExpanded: Boolean) {
        // shows either the expand or the collapse indicator
        containerView.drawerGroupExpandImg.setVisible(!isExpanded)
        // The two images are always set to opposite visibility, so exactly one indicator shows.
        containerView.drawerGroupCollapseImg.setVisible(isExpanded)
    }
}
