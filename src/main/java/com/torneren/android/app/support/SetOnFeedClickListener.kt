package com.torneren.android.app.support

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta

/**
 * Runs [onClickAction] on a tap, reported as a tap-through [feedDistance] units down the feed.
 */
fun View.setOnFeedClickListener(feedDistance: Int, meta: Meta?, onClickAction: () -> Unit) =
    setOnClickListener(FeedClickListener(feedDistance, meta, onClickAction))
