/*
 * Feeds a two-level drawer menu into an expandable list: the top-level MenuItems come from
 * groupItems, and each group's children come from the childItems list at the same index. Row views
 * are built by the group and child view holders and reused through the view's tag. Taps are passed
 * on to the navigateAction and onExpandOrCollapseClicked callbacks given to the constructor.
 */
package com.torneren.android.app.activity.drawer

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import com.elnefen.magnumapi.network.model.config.MenuItem

class ExpandableDrawerAdapter(
    private val groupItems: ArrayList<MenuItem>,
    private val childItems: ArrayList<ArrayList<MenuItem>>,
    private val navigateAction: ((MenuItem) -> Unit),
    private val onExpandOrCollapseClicked: ((Int, Boolean) -> Unit)
) : BaseExpandableListAdapter() {

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var viewHolder: ExpandableDrawerGroupItemViewHolder
        val item = groupItems[groupPosition]

        // A null convertView means there is no row to recycle, so a new holder is inflated;
        // otherwise the holder that create stored in the view's tag is reused.
        if (convertView == null) {
            viewHolder = ExpandableDrawerGroupItemViewHolder.create(parent, navigateAction, onExpandOrCollapseClicked)
        } else {
            viewHolder = convertView.tag as ExpandableDrawerGroupItemViewHolder
        }

        // A recycled holder still holds the previous row's item and state, so setup must run on
        // every call, not only for new views.
        viewHolder.setup(groupPosition, item, isExpanded)

        return viewHolder.containerView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup): View {
        var viewHolder: ExpandableDrawerChildItemViewHolder
        val item = childItems[groupPosition][childPosition]

        if (convertView == null) {
            viewHolder = ExpandableDrawerChildItemViewHolder.create(parent, navigateAction)
        } else {
            viewHolder = convertView.tag as ExpandableDrawerChildItemViewHolder
        }

        viewHolder.setup(item)

        return viewHolder.containerView
    }

    override fun onGroupExpanded(groupPosition: Int) {
    }

    override fun onGroupCollapsed(groupPosition: Int) {
    }

    override fun getChild(groupPosition: Int, childPosition: Int): MenuItem {
        return childItems[groupPosition][childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The id is the MenuItem's hashCode widened to Long, so it follows MenuItem.hashCode
        // rather than the child's position.
        return getChild(groupPosition, childPosition).hashCode().toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childItems[groupPosition].size
    }

    override fun getGroup(groupPosition: Int): MenuItem {
        return groupItems[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupItems.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return getGroup(groupPosition).hashCode().toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
