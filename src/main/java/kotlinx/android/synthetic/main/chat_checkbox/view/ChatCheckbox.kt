/*
 * Looks up the chat MaterialCheckBox within a view's subtree by id on each read.
 */
package kotlinx.android.synthetic.main.chat_checkbox.view

import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.torneren.android.app.R

val View.chat_checkbox: MaterialCheckBox get() = findViewById(R.id.chat_checkbox)
