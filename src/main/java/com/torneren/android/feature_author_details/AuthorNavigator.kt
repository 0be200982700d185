package com.torneren.android.feature_author_details

import android.content.Context

/**
 * This interface lists all the navigation-related tasks that a user of this module can perform.
 */
@Deprecated("I think we should remove this guy and keep only INavigator.")
interface AuthorNavigator {

    /**
     * Navigate to an AuthorDetail page.
     * @param context Context for navigation intent
     * @param uuid String identifier for the author we're navigating to
     */
    fun startAuthorDetailActivity(context: Context, uuid: String)

}
