/*
 * Binds a "do not sell" row: the text and click target come from AppConfig, and tapping opens a
 * browser through the injected navigator; create inflates the layout and attaches the holder to
 * it.
 */
package com.torneren.android.app.application

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.inflate
import torneren.android.feature_common.R
import kotlinx.android.extensions.LayoutContainer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CCPAViewHolder(override val containerView: View) : LayoutContainer, KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before the row is tapped.
     */
    private val navigator: INavigator by inject()

    val context: Context
        get() = containerView.context

    fun setup(appConfig: AppConfig?, deviceId: String) {
        containerView.findViewById<TextView>(R.id.ccpaLinkTextTv).text = appConfig?.ccpa_linktext
        // Built once per setup call, so the click opens the URL captured here until setup runs
        // again.
        val url = "${appConfig?.ccpa_appurldroid}?coreappand=$deviceId"
        containerView.setOnClickListener { navigator.launchBrowser(context, url) }
    }

    companion object {
        fun create(parentView: ViewGroup): CCPAViewHolder {
            val itemView = parentView.inflate(R.layout.ccpa_do_not_sell)
            val viewHolder = CCPAViewHolder(itemView)
            // Storing the holder as the view's tag lets code holding only the view recover it.
            itemView.tag = viewHolder
            return viewHolder
        }
    }
}
