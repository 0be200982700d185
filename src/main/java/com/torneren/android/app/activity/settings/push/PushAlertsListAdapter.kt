/*
 * Feeds a ListView with push subscription rows. Items of type "weather" get an arrow row and all
 * other items get a switch row. getItemViewType drives both the dispatch in getView and the
 * ListView's recycling, so a convertView comes from a row of the same type and its tag holds the
 * matching holder.
 */
package com.torneren.android.app.activity.settings.push

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.torneren.android.app.push.PushSubscriptionItem

class PushAlertsListAdapter(sourceList: List<PushSubscriptionItem>) : BaseAdapter() {

    companion object {
        private const val TYPE_SWITCH = 0
        private const val TYPE_ARROW = 1
    }

    /**
     * Holds a copy of the source list, so later changes to the caller's list do not change what
     * getCount and getItem report.
     */
    private val list = mutableListOf<PushSubscriptionItem>()

    init {
        list.addAll(sourceList)
    }

    override fun getItem(position: Int) = list[position]

    override fun getCount() = list.size

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).alertsStandardItem.type == "weather") {
            TYPE_ARROW
        } else {
            TYPE_SWITCH
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        return when (getItemViewType(position)) {
            TYPE_SWITCH -> getSwitchTypeView(position, convertView, parent)
            TYPE_ARROW -> getArrowTypeView(position, convertView, parent)
            else -> throw IllegalArgumentException("Illegal item view type: ${getItemViewType(position)}")
        }

    }

    private fun getSwitchTypeView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        // A recycled view carries its holder in the tag set by create, and the cast relies on
        // that.
        return (if (convertView == null) PushAlertSwitchViewHolder.create(parent) else convertView.tag).let {
            val holder = it as PushAlertSwitchViewHolder
            holder.setup(item)
            holder.containerView
        }
    }

    private fun getArrowTypeView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        return (if (convertView == null) PushAlertArrowViewHolder.create(parent) else convertView.tag).let {
            val holder = it as PushAlertArrowViewHolder
            holder.setup(item)
            holder.containerView
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Matches the two type constants, which must lie in the range 0 until this count.
     */
    override fun getViewTypeCount() = 2

}
