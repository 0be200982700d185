package com.torneren.android.app.feed.views.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.ContentViewHolder
import com.torneren.android.app.utils.kotlinextensions.setVisible
import kotlinx.android.extensions.LayoutContainer

/**
 * The stories of a tab, one headline each.
 */
class TabViewHolder private constructor(override val containerView: View) : LayoutContainer {

    /**
     * Lists the stories of [tabUnit], under its title when [showTitle].
     */
    fun setupView(tabUnit: TabUnit, activity: HTVActivity, showTitle: Boolean, feedDistance: Int) {
        with(containerView.findViewById<TextView>(R.id.tabTitle)) {
            text = tabUnit.title
            setVisible(showTitle)
        }
        val list = containerView as LinearLayout
        tabUnit.content.orEmpty().forEach { media ->
            val row = ContentViewHolder.create(list)
            row.setupView(media, activity, feedDistance)
            list.addView(row.itemView)
        }
    }

    companion object {
        fun create(context: Context) = TabViewHolder(LayoutInflater.from(context).inflate(R.layout.unit_tab, null))
    }
}
