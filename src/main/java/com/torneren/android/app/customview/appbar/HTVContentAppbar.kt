/*
 * Lets content screens set the title text and the share icon's visibility by looking up those
 * child views by ID on each call.
 */
package com.torneren.android.app.customview.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.torneren.android.app.R
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * The app bar of content screens (layout appbar_detail_dark): a title and a share icon.
 */
class HTVContentAppbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs) {

    fun setAppbarTitle(title: String) {
        // If no view with this ID is found under the toolbar, the safe call changes nothing.
        findViewById<TextView>(R.id.appbarTitleTV)?.text = title
    }

    fun setShareIconVisibility(isVisible: Boolean) {
        findViewById<View>(R.id.appbarShareIV)?.setVisible(isVisible)
    }
}
