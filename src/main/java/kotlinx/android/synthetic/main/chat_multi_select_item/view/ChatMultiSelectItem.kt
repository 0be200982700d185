/*
 * View extension properties that look up a multi-select chat item's root, bubble, done button,
 * options RecyclerView and title by id on each read. They work on any view whose subtree holds
 * that item.
 */
package kotlinx.android.synthetic.main.chat_multi_select_item.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R

val View.chatMultiSelect_root: ConstraintLayout get() = findViewById(R.id.chatMultiSelect_root)
val View.chatMultiSelect_bubble: View get() = findViewById(R.id.chatMultiSelect_bubble)
val View.chatMultiSelect_doneBT: Button get() = findViewById(R.id.chatMultiSelect_doneBT)
val View.chatMultiSelect_optionsRecycler: RecyclerView
    get() = findViewById(R.id.chatMultiSelect_optionsRecycler)
val View.chatMultiSelect_titleTV: TextView get() = findViewById(R.id.chatMultiSelect_titleTV)
