package com.torneren.android.feature_article_details.ui.viewholders.nativo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_article_details.databinding.ArticleDetailNativoAdBinding

/**
 * Custom ViewHolder implementation of a list item that displays a Nativo ad.
 * We provide a custom implementation of [toggleVisibility] to take care of collapsing the view when we
 * are configured to no longer to display Nativo ads.
 *
 * @param binding ViewBinding for this particular layout
 */

class NativoAdViewHolder(private val binding: ArticleDetailNativoAdBinding) :
    NativoViewHolder(binding.root) {

    override fun toggleVisibility(visible: Boolean) {
        // GONE hides the view, but RecyclerView still lays it out with its own height, so the
        // height is also set below.
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE

        // Collapse or expand depending on whether we've chosen to show ads or not
        binding.root.apply {
            (layoutParams as RecyclerView.LayoutParams).let {
                // Height 0 makes a hidden ad row take no space in the list. WRAP_CONTENT restores
                // its natural size when shown.
                it.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                // Reassigning layoutParams makes the view request a new layout. Changing the
                // height field alone would not.
                layoutParams = it
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): NativoAdViewHolder {
            // Passing parent with attachToRoot false gives the root layout params made by parent
            // without attaching it. RecyclerView attaches the row itself.
            val binding = ArticleDetailNativoAdBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NativoAdViewHolder(binding)
        }
    }
}
