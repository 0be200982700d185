package com.torneren.android.app.feed.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.inflate

/**
 * A story's headline; a tap opens the story.
 */
class ContentViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setupView(media: MediaStub?, activity: HTVActivity, feedDistance: Int) {
        (itemView as TextView).text = media?.title
        itemView.setOnFeedClickListener(feedDistance, activity.meta) {
            media?.let { Navigator.startBrowseDetailActivity(activity, it) }
        }
    }

    companion object {
        fun create(parent: ViewGroup) = ContentViewHolder(parent.inflate(R.layout.unit_content))
    }
}
