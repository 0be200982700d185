/*
 * Lists a question's answers as rows that report a tap to the callback. setAnswers replaces the
 * list and one interaction flag shared by all rows, then redraws them all.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.questionanswer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.df_onboarding.presentation.ChatMessage

class AnswersAdapter(private val onAnswerClicked: (ChatMessage.QuestionAnswer.Answer) -> Unit) :
    RecyclerView.Adapter<AnswerViewHolder>() {
    private var answers = listOf<ChatMessage.QuestionAnswer.Answer>()
    private var shouldAllowInteraction = true

    fun setAnswers(answers: List<ChatMessage.QuestionAnswer.Answer>, shouldAllowInteraction: Boolean) {
        this.answers = answers
        this.shouldAllowInteraction = shouldAllowInteraction
        notifyDataSetChanged()
    }

    override fun getItemCount() = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AnswerViewHolder.create(parent, onAnswerClicked)

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) =
        holder.setup(answers[position], shouldAllowInteraction, position == answers.lastIndex)
}
