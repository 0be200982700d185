/*
 * Shows a chat bubble with a list of alert checkboxes and a done button, and keeps a single "no
 * alerts" option and the individual alert options from being chosen together. `setup` stores the
 * `AlertsObject` in `currentItem`, sets the button, recomputes grey-out flags and hands the states
 * to `CheckboxesAdapter`. Each checkbox change comes back through `onItemChecked`, which edits the
 * shared state objects in place and then redraws the whole list. The done button passes the same
 * mutated `currentItem` to `onAlertsObjectAnswered`. `setup` must run with an `AlertsObject`
 * before any click or toggle, since `currentItem` is `lateinit`.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder.alertsobject

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.df_onboarding.ui.viewholder.ChatBubbleViewHolder
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.chat_multi_select_item.view.*

class AlertsObjectViewHolder(
    override val containerView: View,
    private val onAlertsObjectAnswered: (ChatMessage.AlertsObject) -> Unit
) : ChatBubbleViewHolder(containerView), LayoutContainer {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, onAlertsObjectAnswered: (ChatMessage.AlertsObject) -> Unit): AlertsObjectViewHolder {
            val containerView = parent.inflate(R.layout.chat_multi_select_item)

            return AlertsObjectViewHolder(
                containerView,
                onAlertsObjectAnswered
            )
        }
    }

    // Declared before `init` so it is already built when `init` assigns it to the recycler;
    // property initializers and `init` blocks run in declaration order.
    private val checkboxesAdapter = CheckboxesAdapter { onItemChecked(it) }

    init {
        initializeConstraints()

        containerView.chatMultiSelect_titleTV.setAccessibilityInfo(isHeading = true)

        containerView.chatMultiSelect_optionsRecycler.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = checkboxesAdapter
            // With no item animator, rebinding the list after every toggle shows no item
            // animations.
            itemAnimator = null
        }

        containerView.chatMultiSelect_doneBT.setOnClickListener { onAlertsObjectAnswered(currentItem) }
    }

    override fun getRootConstraintLayout(): ConstraintLayout
        = containerView.chatMultiSelect_root
    override fun getBubbleView(): View
        = containerView.chatMultiSelect_bubble

    // Assigned only in `setup`; every other method reads it and would throw if `setup` had not
    // run.
    private lateinit var currentItem: ChatMessage.AlertsObject

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        // A message of another type returns here, leaving the previous item and views untouched.
        currentItem = msg as? ChatMessage.AlertsObject ?: return
        updateButton()
        redrawAllCheckboxes()
    }

    private fun updateButton() {
        containerView.chatMultiSelect_doneBT.text = currentItem.doneButtonText
        containerView.chatMultiSelect_doneBT.isEnabled = currentItem.shouldAllowInteraction
    }

    private fun redrawAllCheckboxes() {
        updateGreyOutForAllItems()
        checkboxesAdapter.setCheckboxStates(currentItem.checkboxStates, currentItem.shouldAllowInteraction)
    }

    // Example: if "no alerts" is checked, every alert row is greyed and the "no alerts" row is
    // not; if it is unchecked, the reverse holds.
    private fun updateGreyOutForAllItems() {
        val isNoAlertsChecked = getNoAlertsCheckBoxState().isChecked

        currentItem.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>().forEach {
            it.isGreyedOut = isNoAlertsChecked
        }

        currentItem.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.NoAlertsCheckboxState>().forEach {
            it.isGreyedOut = isNoAlertsChecked.not()
        }
    }

    // `checkedItem.isChecked` already holds the new value, because `CheckboxViewHolder` writes it
    // before invoking its callback.
    internal fun onItemChecked(checkedItem: ChatMessage.AlertsObject.CheckboxState) {
        when (checkedItem) {
            is ChatMessage.AlertsObject.NoAlertsCheckboxState -> onToggledNoAlertsItem(checkedItem)
            is ChatMessage.AlertsObject.AlertCheckboxState -> onToggledAlertItem(checkedItem)
        }

        redrawAllCheckboxes()
    }

    private fun onToggledNoAlertsItem(checkedItem: ChatMessage.AlertsObject.NoAlertsCheckboxState) {
        val alertCheckboxStates = currentItem.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()

        // "No alerts" was just unchecked, so the alerts flagged `shouldStartChecked` are restored.
        // If none is flagged, the option is checked again so the list is never left with nothing
        // selected.
        if (checkedItem.isChecked.not()) {
            if (alertCheckboxStates.any { it.shouldStartChecked }) {
                alertCheckboxStates.forEach { it.isChecked = it.shouldStartChecked }
            } else {
                checkedItem.isChecked = true
            }
        } else {
            // Choosing "no alerts" clears every alert.
            alertCheckboxStates.forEach { it.isChecked = false }
        }
    }

    private fun onToggledAlertItem(checkedItem: ChatMessage.AlertsObject.AlertCheckboxState) {
        val noAlertsCheckBoxState = getNoAlertsCheckBoxState()

        // Example: alert A is checked and alert B is not. Unchecking A leaves none checked, so "no
        // alerts" becomes checked and the redraw then greys out A and B.
        if (checkedItem.isChecked.not()) {
            val alertCheckBoxes = currentItem.checkboxStates.filterIsInstance<ChatMessage.AlertsObject.AlertCheckboxState>()
            val atLeastOneItemIsChecked = alertCheckBoxes.any { it.isChecked }

            // If the item was unchecked and no other alert is selected, then check 'No Alerts please!'
            if (!atLeastOneItemIsChecked) {
                noAlertsCheckBoxState.isChecked = true
            }
        } else {
            // Item was checked, uncheck 'No Alerts please!' in case it was checked
            noAlertsCheckBoxState.isChecked = false
        }
    }

    // Returns the first matching entry. The cast throws if the list has no "no alerts" entry, so
    // each `AlertsObject` must contain one.
    private fun getNoAlertsCheckBoxState(): ChatMessage.AlertsObject.NoAlertsCheckboxState =
        currentItem.checkboxStates.find { it is ChatMessage.AlertsObject.NoAlertsCheckboxState } as ChatMessage.AlertsObject.NoAlertsCheckboxState
}
