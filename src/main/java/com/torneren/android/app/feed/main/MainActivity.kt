package com.torneren.android.app.feed.main

import com.torneren.android.app.feed.BaseFeedActivity

/**
 * The main screen: the "main" feed, with the navigation drawer.
 */
class MainActivity : BaseFeedActivity() {
    override fun getFeedType() = "main"
}
