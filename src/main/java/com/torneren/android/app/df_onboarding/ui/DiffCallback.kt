/*
 * Tells DiffUtil how two chat message lists relate: a matching id marks the same item, and full
 * equality means there is nothing to redraw.
 */
package com.torneren.android.app.df_onboarding.ui

import androidx.recyclerview.widget.DiffUtil

import com.torneren.android.app.df_onboarding.presentation.ChatMessage

internal class DiffCallback(
    private val listBefore: List<ChatMessage>,
    private val listAfter: List<ChatMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize() = listBefore.size

    override fun getNewListSize() = listAfter.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        listBefore[oldItemPosition].id == listAfter[newItemPosition].id

    /**
     * A matching id with unequal contents counts as a change, so the item is rebound in place
     * rather than removed and inserted.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        listBefore[oldItemPosition] == listAfter[newItemPosition]

}
