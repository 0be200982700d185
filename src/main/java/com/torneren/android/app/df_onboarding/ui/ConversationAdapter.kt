/*
 * Shows the onboarding chat as a RecyclerView list by mapping each ChatMessage subtype to a view
 * type and a view holder. The three callbacks are passed to the interactive holders when they are
 * created, so answers and close taps flow back to the owner of the adapter. setChatMessages
 * replaces the whole list and lets DiffUtil work out the item changes. getChatMessage looks a
 * message up by position and returns null out of range, which is the shape the padding
 * decoration's lambda expects.
 */
package com.torneren.android.app.df_onboarding.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.df_onboarding.ui.viewholder.ChatBubbleViewHolder
import com.torneren.android.app.df_onboarding.ui.viewholder.EndConversationViewHolder
import com.torneren.android.app.df_onboarding.ui.viewholder.TextBubbleViewHolder
import com.torneren.android.app.df_onboarding.ui.viewholder.TypingBubbleViewHolder
import com.torneren.android.app.df_onboarding.ui.viewholder.alertsobject.AlertsObjectViewHolder
import com.torneren.android.app.df_onboarding.ui.viewholder.questionanswer.QuestionAnswerViewHolder

class ConversationAdapter(
    private val onAlertsObjectAnswered: (ChatMessage.AlertsObject) -> Unit,
    private val onCloseClicked: () -> Unit,
    private val onQuestionAnswered: (ChatMessage.QuestionAnswer, ChatMessage.QuestionAnswer.Answer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the list; only setChatMessages changes it.
     */
    private val messages = mutableListOf<ChatMessage>()
    override fun getItemCount() = messages.size

    /**
     * Any ChatMessage subtype not listed here throws, so a new subtype needs a type constant, a
     * branch here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (messages[position]) {
        is ChatMessage.TypingSimulation -> CHAT_MSG_TYPING_DOTS_TYPE
        is ChatMessage.Text -> CHAT_MSG_TEXT_TYPE
        is ChatMessage.AlertsObject -> CHAT_MSG_ALERTSOBJECT_TYPE
        is ChatMessage.QuestionAnswer -> CHAT_MSG_QUESTIONANSWER_TYPE
        is ChatMessage.EndConversation -> CHAT_MSG_ENDCONVERSATION_TYPE
        else -> throw IllegalArgumentException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHAT_MSG_TYPING_DOTS_TYPE -> TypingBubbleViewHolder.create(parent)
            CHAT_MSG_TEXT_TYPE -> TextBubbleViewHolder.create(parent)
            CHAT_MSG_ALERTSOBJECT_TYPE -> AlertsObjectViewHolder.create(parent, onAlertsObjectAnswered)

            CHAT_MSG_QUESTIONANSWER_TYPE -> QuestionAnswerViewHolder.create(parent, onQuestionAnswered)

            CHAT_MSG_ENDCONVERSATION_TYPE -> EndConversationViewHolder.create(parent, onCloseClicked)

            else -> TypingBubbleViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemToBind = messages[position]
        // Only holders that are a ChatBubbleViewHolder receive the message; any other holder stays
        // as it was created.
        if (holder is ChatBubbleViewHolder)
            holder.setup(itemToBind)
    }

    fun setChatMessages(newChatMessages: List<ChatMessage>) {
        // DiffCallback keeps a reference to messages itself, not a copy, so the diff has to finish
        // before clear() empties that list.
        val result = DiffUtil.calculateDiff(DiffCallback(messages, newChatMessages))
        messages.clear()
        messages.addAll(newChatMessages)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Returns null for -1 or past-end positions, such as the item above the first one.
     */
    fun getChatMessage(position: Int) = messages.getOrNull(position)

    companion object {
        private const val CHAT_MSG_TYPING_DOTS_TYPE = 1
        private const val CHAT_MSG_TEXT_TYPE = 2
        private const val CHAT_MSG_ALERTSOBJECT_TYPE = 3
        private const val CHAT_MSG_QUESTIONANSWER_TYPE = 4
        private const val CHAT_MSG_ENDCONVERSATION_TYPE = 5
    }
}
