/*
 * Base for Nativo ad rows, letting adapters show or collapse any subtype alike.
 */
package com.torneren.android.feature_article_details.ui.viewholders.nativo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class NativoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun toggleVisibility(visible: Boolean)
}
