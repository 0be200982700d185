/*
 * Binds one checkbox row to a `CheckboxState` object. A user toggle is written back into that
 * object and then reported through `onChecked`. `setup` must run before the row can be toggled.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.alertsobject

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.utils.kotlinextensions.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.chat_checkbox.view.*

class CheckboxViewHolder(
    override val containerView: View,
    private val onChecked: (ChatMessage.AlertsObject.CheckboxState) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, onChecked: (ChatMessage.AlertsObject.CheckboxState) -> Unit): CheckboxViewHolder {
            val containerView = parent.inflate(R.layout.chat_checkbox)

            return CheckboxViewHolder(
                containerView,
                onChecked
            )
        }
    }

    private lateinit var currentItem: ChatMessage.AlertsObject.CheckboxState

    // The state is mutated before the callback fires, so the receiver reads the new value from the
    // shared object.
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        currentItem.isChecked = isChecked
        onChecked.invoke(currentItem)
    }

    fun setup(newItem: ChatMessage.AlertsObject.CheckboxState, shouldAllowInteraction: Boolean) {
        currentItem = newItem

        containerView.chat_checkbox.apply {
            // The listener is detached while the state is applied. Otherwise setting `isChecked`
            // here would look like a user toggle and start another redraw from the owner.
            setOnCheckedChangeListener(null)
            text = currentItem.text
            isChecked = currentItem.isChecked
            // 'isActivated' is cleared for greyed-out items
            isActivated = currentItem.isGreyedOut.not()
            // Greying only clears `isActivated`; a greyed row stays tappable unless interaction is
            // disallowed.
            isEnabled = shouldAllowInteraction
            setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }
}
