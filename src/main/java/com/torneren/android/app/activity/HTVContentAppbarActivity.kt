/*
 * Binds the layout's appbar view as the activity's support action bar and lets subclasses change
 * its back-arrow style, title and share icon. Binding happens once, guarded by the initialized
 * flag: either on the first onResume or inside whichever of the logo, title or share setters is
 * called first. Because of that, subclasses can call those setters from onCreate, before the
 * activity resumes, and still get a bound appbar. After binding, the setters reuse the stored
 * appbar field and the support action bar. The back-arrow listener setter goes straight to the
 * view by id and never triggers binding.
 */
package com.torneren.android.app.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.appbar.HTVContentAppbar
import com.torneren.android.app.support.AppBarLogoType

/**
 * This class is a mess. Don't use it. Write your own Toolbar and stop extending this class, like
 * [ArticleDetailActivity]
 */
@Deprecated("This class is a mess. Write your own Toolbar and stop extending this class, like" +
        " ArticleDetailActivity.")
abstract class HTVContentAppbarActivity : HTVActivity() {
    private var appbar: HTVContentAppbar? = null
    private var initialized = false
    /**
     * Should `onResume` initialize the [HTVContentAppbar]?
     */
    private var enabled = true

    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container

    override fun onResume() {
        super.onResume()
        // The initialized check keeps a later resume, such as returning from another screen, from
        // binding the appbar again and resetting whatever a setter already changed.
        if (enabled && !initialized) {
            initAppbar()
        }
    }

    private fun initAppbar() {
        // The flag is set before the lookup, so binding is never retried. If R.id.appbar is
        // missing, appbar stays null and the title and share setters quietly do nothing because of
        // their safe calls.
        initialized = true
        appbar = findViewById(R.id.appbar)
        // Registering the view is what makes supportActionBar non-null for the run block here and
        // for setAppbarLogo.
        setSupportActionBar(appbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // These defaults are the same three settings as the whiteArrowWithLogo case below.
            setHomeAsUpIndicator(R.drawable.logo_up_indicator)
        }
    }

    /**
     * Set which version of the logo to show
     * @param type text/logo combination
     */
    fun setAppbarLogo(type: AppBarLogoType) {
        if (!initialized) initAppbar()
        // With no support action bar, no logo variant is applied at all, not even the back-arrow
        // view.
        val actionBar = supportActionBar ?: return
        when (type) {
            // This turns off the action bar's own up button and shows the separate
            // appbar_back_arrow view instead, keeping whatever text colour the layout gives it.
            AppBarLogoType.blackArrowNoLogo -> {
                actionBar.setHomeButtonEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.setHomeAsUpIndicator(null)
                findViewById<View>(R.id.appbar_back_arrow).visibility = View.VISIBLE
            }
            AppBarLogoType.whiteArrowNoLogo -> {
                actionBar.setHomeButtonEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.up_indicator_nologo)
            }
            // This works like blackArrowNoLogo, except the appbar_back_arrow text is also made
            // white.
            AppBarLogoType.whiteArrowBigNoLogo -> {
                actionBar.setHomeButtonEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.setHomeAsUpIndicator(null)
                findViewById<TextView>(R.id.appbar_back_arrow).apply {
                    setTextColor(Color.WHITE)
                    visibility = View.VISIBLE
                }
            }
            AppBarLogoType.whiteArrowWithLogo -> {
                actionBar.setHomeButtonEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.logo_up_indicator)
            }
        }
    }

    /**
     * Set appbar title
     * @param title
     */
    fun setAppbarTitle(title: String) {
        if (!initialized) initAppbar()
        appbar?.setAppbarTitle(title)
    }

    /**
     *  Set AppBar share icon visibility
     *  @param isVisible true to show.
     */
    fun setAppbarShareIconVisibility(isVisible: Boolean) {
        if (!initialized) initAppbar()
        appbar?.setShareIconVisibility(isVisible)
    }

    /**
     *  Set AppBar back arrow button `OnClickListener`.
     *  @param listener the OnClickListener to set.
     */
    fun setAppbarBackArrowOnClickListener(listener: View.OnClickListener) {
        // This does not call initAppbar, so it only needs appbar_back_arrow to exist in the
        // layout. It can be called before or after binding.
        findViewById<TextView>(R.id.appbar_back_arrow).setOnClickListener(listener)
    }
}
