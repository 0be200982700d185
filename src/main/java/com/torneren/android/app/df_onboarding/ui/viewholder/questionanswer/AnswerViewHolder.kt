/*
 * Renders one answer button of a chat question and reports which answer was tapped. `create`
 * inflates the layout for a parent, and `setup` binds an answer on each bind. The click listener
 * is attached once, at construction, and reads the bound answer at click time. So `setup` must run
 * before the first click.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.questionanswer

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.utils.kotlinextensions.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.chat_answer.*

class AnswerViewHolder(
    override val containerView: View,
    private val onClicked: (ChatMessage.QuestionAnswer.Answer) -> Unit
): RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            onClicked: (ChatMessage.QuestionAnswer.Answer) -> Unit
        ): AnswerViewHolder {
            return AnswerViewHolder(
                parent.inflate(R.layout.chat_answer),
                onClicked
            )
        }
    }

    // Assigned only by `setup`. A click before the first `setup` throws
    // `UninitializedPropertyAccessException`.
    private lateinit var currentItem: ChatMessage.QuestionAnswer.Answer

    init {
        // A recycled holder keeps this single listener, so it reads `currentItem` at click time
        // instead of capturing one answer.
        answerBt.setOnClickListener { onClicked(currentItem) }
    }

    fun setup(newItem: ChatMessage.QuestionAnswer.Answer, shouldAllowInteraction: Boolean, isLastItem: Boolean) {
        currentItem = newItem
        answerBt.text = currentItem.text
        // A disabled button does not fire its click listener, so `onClicked` is reached only when
        // `shouldAllowInteraction` is true.
        answerBt.isEnabled = shouldAllowInteraction
        // Chosen on every bind, because a recycled holder that was last before may now sit
        // mid-list and needs the plain background back.
        val bkgRef =
            if(isLastItem) R.drawable.shape_chat_multiselect_bt_round_bottom
            else R.drawable.shape_chat_multiselect_bt
        answerBt.background = ContextCompat.getDrawable(itemView.context, bkgRef)
    }
}
