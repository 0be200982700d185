/*
 * Shows the closing message of a chat in a bubble with its text and a close button, and passes
 * taps on that button back through the onCloseClick callback. The companion create inflates the
 * layout and builds the holder. setup runs the base ChatBubbleViewHolder setup first and then
 * fills the views for each message bound.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.utils.kotlinextensions.inflate
import kotlinx.android.extensions.LayoutContainer

class EndConversationViewHolder(
    override val containerView: View,
    private val onCloseClick: () -> Unit
) : ChatBubbleViewHolder(containerView), LayoutContainer {
    /**
     * Assigned in setup. setText and setTextColor read it, so they must run after that assignment,
     * or the lateinit read throws.
     */
    private lateinit var currentItem: ChatMessage.EndConversation

    /**
     * Runs once per holder at construction, before any setup call.
     */
    init {
        initializeConstraints()
    }

    override fun getRootConstraintLayout(): ConstraintLayout {
        return containerView.findViewById(R.id.chatEndConversation_root)
    }

    override fun getBubbleView(): View {
        return containerView.findViewById(R.id.chatEndConversation_bubble)
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        // A message of any other kind returns here and leaves the views as the last bound end
        // message set them.
        currentItem = msg as? ChatMessage.EndConversation ?: return
        setTextColor()
        setText()

        // Set again on every bind, which replaces the earlier listener on the reused button.
        containerView.findViewById<Button>(R.id.chatEndConversation_closeBT).setOnClickListener {
            onCloseClick()
        }
    }

    private fun setText() {
        val messageTV = containerView.findViewById<TextView>(R.id.chatEndConversation_messageTV)
        messageTV.text = currentItem.text
    }

    private fun setTextColor() {
        // Received messages get dark gray text and sent ones get white.
        val color = when (currentItem.isReceived) {
            true -> R.color.very_dark_gray
            false -> R.color.white
        }
        containerView.findViewById<TextView>(R.id.chatEndConversation_messageTV).setTextColor(ResourcesCompat.getColor(containerView.context.resources, color, null))
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, onCloseClick: () -> Unit): EndConversationViewHolder {
            val view = parent.inflate(R.layout.chat_end_conversation_item)
            return EndConversationViewHolder(view, onCloseClick)
        }
    }
}
