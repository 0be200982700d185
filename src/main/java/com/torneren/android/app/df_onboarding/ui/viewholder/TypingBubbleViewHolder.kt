/*
 * Shows the typing indicator bubble. Whatever message is bound, setup runs the base setup and then
 * loads the raw typing resource into the bubble's drawee image through ImageUtils.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.inflate
import kotlinx.android.extensions.LayoutContainer

class TypingBubbleViewHolder(
    override val containerView: View
) : ChatBubbleViewHolder(containerView), LayoutContainer {
    /**
     * Runs once per holder at construction, before any setup call.
     */
    init {
        initializeConstraints()
    }

    override fun getRootConstraintLayout(): ConstraintLayout {
        return containerView.findViewById(R.id.typingBubble_root)
    }

    override fun getBubbleView(): View {
        return containerView.findViewById<SimpleDraweeView>(R.id.typingBubble_IV)
    }

    /**
     * The message content is never read. Every bind reloads the same image, so a recycled holder
     * shows the indicator again.
     */
    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        val resourceUri = ImageUtils.getResourceUri(R.raw.typing)
        ImageUtils.setImage(containerView.findViewById<SimpleDraweeView>(R.id.typingBubble_IV), resourceUri, false)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): TypingBubbleViewHolder {
            val view = parent.inflate(R.layout.chat_typing_item)
            return TypingBubbleViewHolder(view)
        }
    }
}
