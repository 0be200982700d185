/*
 * Shows a chat bubble with a question and a nested list of answer buttons, built on
 * `ChatBubbleViewHolder` by supplying its root layout and bubble view. The nested recycler and
 * adapter are set up once per holder. `setup` runs the base bubble setup first. Then, for
 * `QuestionAnswer` messages only, it fills the question text and passes the answers and
 * interaction flag to the adapter. A tapped answer is paired with the current question and sent to
 * `onQuestionAnswered`.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.questionanswer

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.df_onboarding.ui.viewholder.ChatBubbleViewHolder
import com.torneren.android.app.utils.kotlinextensions.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.chat_question_answer_item.*

class QuestionAnswerViewHolder(
    override val containerView: View,
    onQuestionAnswered: (ChatMessage.QuestionAnswer, ChatMessage.QuestionAnswer.Answer) -> Unit
): ChatBubbleViewHolder(containerView), LayoutContainer {
    companion object {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            onQuestionAnswered: (ChatMessage.QuestionAnswer, ChatMessage.QuestionAnswer.Answer) -> Unit
        ): QuestionAnswerViewHolder {
            return QuestionAnswerViewHolder(
                parent.inflate(R.layout.chat_question_answer_item),
                onQuestionAnswered
            )
        }
    }

    // Assigned in `setup` only when the message is a `QuestionAnswer`.
    private lateinit var currentItem: ChatMessage.QuestionAnswer

    // The lambda reads `currentItem` when an answer is tapped, so after a rebind, taps report the
    // newly bound question.
    private val answersAdapter = AnswersAdapter { onQuestionAnswered(currentItem, it) }

    init {
        initializeConstraints()
        chatQuestionAnswer_optionsRecycler.layoutManager = LinearLayoutManager(itemView.context)
        chatQuestionAnswer_optionsRecycler.adapter = answersAdapter
        // A null animator turns off item animations, so a new answer set appears without
        // animating.
        chatQuestionAnswer_optionsRecycler.itemAnimator = null
    }

    override fun getRootConstraintLayout(): ConstraintLayout {
        return chatQuestionAnswer_root
    }

    override fun getBubbleView(): View {
        return chatQuestionAnswer_bubble
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        // The elvis `return` runs before the assignment. For any other message type, only the base
        // setup applies and `currentItem` keeps its previous value.
        currentItem = msg as? ChatMessage.QuestionAnswer ?: return

        chatQuestionAnswer_questionTV.text = currentItem.text

        answersAdapter.setAnswers(currentItem.answers, currentItem.shouldAllowInteraction)
    }
}
