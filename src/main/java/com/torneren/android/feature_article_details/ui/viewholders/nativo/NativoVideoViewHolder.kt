/*
 * Holds a Nativo video ad row for a RecyclerView, made through create, which inflates the layout
 * against the parent without attaching it. Toggling visibility hides and collapses only the video
 * container, while the row's root view stays as it is.
 */
package com.torneren.android.feature_article_details.ui.viewholders.nativo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.feature_article_details.databinding.NativoVideoAdBinding

class NativoVideoViewHolder(
    private val binding: NativoVideoAdBinding
) : NativoViewHolder(binding.root) {

    override fun toggleVisibility(visible: Boolean) {
        binding.nativoVideoTextureViewContainer.visibility = if (visible) View.VISIBLE else View.GONE

        // Collapse or expand depending on whether we've chosen to show ads or not
        binding.nativoVideoTextureViewContainer.apply {
            // Writing the changed params back through setLayoutParams is what requests a new
            // layout pass, so the new height takes effect.
            layoutParams.let {
                it.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                layoutParams = it
            }
        }

    }

    companion object {
        fun create(parent: ViewGroup): NativoVideoViewHolder {
            val binding = NativoVideoAdBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NativoVideoViewHolder(binding)
        }
    }
}
