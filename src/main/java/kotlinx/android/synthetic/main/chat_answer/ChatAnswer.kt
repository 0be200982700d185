/*
 * Finds the answer button in a LayoutContainer's view; a null containerView throws
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.chat_answer

import android.widget.Button
import com.torneren.android.app.R
import kotlinx.android.extensions.LayoutContainer

val LayoutContainer.answerBt: Button get() = containerView!!.findViewById(R.id.answerBt)
