/*
 * Shows one child MenuItem in an inflated drawer_child_list_item row, and calls navigateAction
 * with that item when its title button is tapped.
 */
package com.torneren.android.app.activity.drawer

import android.view.View
import android.view.ViewGroup

import com.elnefen.magnumapi.network.model.config.MenuItem
import com.torneren.android.app.R
import com.torneren.android.app.utils.kotlinextensions.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.drawer_child_list_item.view.*

class ExpandableDrawerChildItemViewHolder(
    override val containerView: View,
    private val navigateAction: ((MenuItem) -> Unit)
) : LayoutContainer {

    // Stays null until setup runs, and the click listener skips null, so a tap before binding does
    // nothing.
    private var item: MenuItem? = null

    companion object {

        fun create(parentView: ViewGroup, navigateAction: ((MenuItem) -> Unit)): ExpandableDrawerChildItemViewHolder {
            val containerView = parentView.inflate(R.layout.drawer_child_list_item)
            val viewHolder = ExpandableDrawerChildItemViewHolder(containerView, navigateAction)
            // The adapter reads this tag back to reuse the holder when the list hands in a
            // recycled view.
            containerView.tag = viewHolder
            return viewHolder
        }
    }

    init {
        containerView.drawerItemTitleBt.setOnClickListener { _ ->
            item?.let {
                navigateAction(it)
            }
        }
    }

    fun setup(item: MenuItem) {
        // Stored so the listener, which is attached only once in init, sends whichever item is
        // bound now after the row is recycled.
        this.item = item

        containerView.drawerItemTitleBt.text = item.text
    }
}
