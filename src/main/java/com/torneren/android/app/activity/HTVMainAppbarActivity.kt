package com.torneren.android.app.activity

import androidx.appcompat.widget.Toolbar
import com.torneren.android.app.application.HTVActivity

/**
 * A screen with the main app bar (layout appbar_main) as its action bar.
 */
abstract class HTVMainAppbarActivity : HTVActivity() {
    /**
     * The id of the app bar in the screen's layout.
     */
    abstract val appbarId: Int

    /**
     * The id of the tray at the app bar's end, if there is one.
     */
    open val actionbarTrayId: Int? = null

    var appbar: Toolbar? = null
        private set

    /**
     * Makes the app bar the action bar, titled [appBarTitle], with an up button unless
     * [hideBackButton].
     */
    fun setupAppbar(hideBackButton: Boolean, addCastButton: Boolean, appBarTitle: String?) {
        appbar = findViewById(appbarId)
        setSupportActionBar(appbar)
        supportActionBar?.apply {
            title = appBarTitle
            setDisplayHomeAsUpEnabled(!hideBackButton)
        }
    }
}
