package com.torneren.android.app.df_onboarding.ui.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage

/**
 * A chat row: its bubble sits at the start for the agent's messages, at the end for the user's.
 */
abstract class ChatBubbleViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    abstract fun getRootConstraintLayout(): ConstraintLayout

    abstract fun getBubbleView(): View

    /**
     * Pins the bubble to the top and both sides of the row, so that setup can move it by bias.
     */
    protected fun initializeConstraints() {
        ConstraintSet().apply {
            clone(getRootConstraintLayout())
            val bubble = getBubbleView().id
            connect(bubble, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(bubble, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(bubble, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(getRootConstraintLayout())
        }
    }

    open fun setup(msg: ChatMessage) {
        val bubble = getBubbleView()
        (bubble.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = if (msg.isReceived) 0f else 1f
        bubble.setBackgroundResource(if (msg.isReceived) R.drawable.shape_chat_bubble_received else R.drawable.shape_chat_bubble_sent)
        bubble.requestLayout()
    }
}
