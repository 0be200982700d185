/*
 * Spaces chat bubbles in a RecyclerView. Every item gets the same side insets, and its top gap
 * depends on whether the message above it came from the same side. Messages are looked up through
 * the supplied position lambda, so the decoration keeps no list of its own and always reads the
 * adapter's current data.
 */
package com.torneren.android.app.df_onboarding.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage

class BubbleMessagesPaddingDecoration(
    context: Context,
    private val getChatMessage: (position: Int) -> ChatMessage?

) : RecyclerView.ItemDecoration() {

    private val paddingBetweenSameSenders =
        context.resources.getDimensionPixelSize(R.dimen.chat_bubble_top_margin_same_sender)
    private val paddingBetweenDifferentSenders =
        context.resources.getDimensionPixelSize(R.dimen.chat_bubble_top_margin_diff_sender)
    private val paddingSides = context.resources.getDimensionPixelSize(R.dimen.chat_bubble_side_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.apply {
            left = paddingSides
            right = paddingSides
        }

        val position = parent.getChildAdapterPosition(view)
        // When the lambda returns null for this position, the item keeps only the side insets and
        // the top value left by super.
        val message = getChatMessage(position) ?: return
        val previousMessage = getChatMessage(position - 1)

        // The first message has no predecessor and gets no top gap. Two received messages in a row
        // get the same-sender gap. A received message after a sent one gets the different-sender
        // gap.
        outRect.apply { top = when {
            previousMessage == null -> 0

            message.isReceived == previousMessage.isReceived -> paddingBetweenSameSenders

            else -> paddingBetweenDifferentSenders
        }}
    }
}
