/*
 * Lists an alerts message's checkboxes, one holder per state, and passes each tap to the callback.
 * setCheckboxStates swaps in the whole list with one interaction flag for every row, then redraws
 * them all.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.alertsobject

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.df_onboarding.presentation.ChatMessage

class CheckboxesAdapter(private val onChecked: (ChatMessage.AlertsObject.CheckboxState) -> Unit) :
    RecyclerView.Adapter<CheckboxViewHolder>() {
    private var states = listOf<ChatMessage.AlertsObject.CheckboxState>()
    private var shouldAllowInteraction = true

    fun setCheckboxStates(states: List<ChatMessage.AlertsObject.CheckboxState>, shouldAllowInteraction: Boolean) {
        // The list is kept as given, so the holders work on the same CheckboxState objects the
        // message holds.
        this.states = states
        this.shouldAllowInteraction = shouldAllowInteraction
        notifyDataSetChanged()
    }

    override fun getItemCount() = states.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CheckboxViewHolder.create(parent, onChecked)

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) =
        holder.setup(states[position], shouldAllowInteraction)
}
