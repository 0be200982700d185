/*
 * LayoutContainer extension properties for a question-and-answer chat item's root, bubble, options
 * RecyclerView and question text. Each read goes through containerView!!, so it throws
 * NullPointerException while the container has no view.
 */
package kotlinx.android.synthetic.main.chat_question_answer_item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.chatQuestionAnswer_root: ConstraintLayout
    get() = containerView!!.findViewById(R.id.chatQuestionAnswer_root)
val LayoutContainer.chatQuestionAnswer_bubble: View
    get() = containerView!!.findViewById(R.id.chatQuestionAnswer_bubble)
val LayoutContainer.chatQuestionAnswer_optionsRecycler: RecyclerView
    get() = containerView!!.findViewById(R.id.chatQuestionAnswer_optionsRecycler)
val LayoutContainer.chatQuestionAnswer_questionTV: TextView
    get() = containerView!!.findViewById(R.id.chatQuestionAnswer_questionTV)
