/*
 * Shows a five-second countdown in an optional TextView and finishes the given activity when
 * CountdownHelper reports zero. start shows the view, writes the full count right away and starts
 * the helper. stop halts the helper and hides the view. Each text update is posted to the main
 * dispatcher.
 */
package com.torneren.android.app.nowcast

import android.view.View
import android.widget.TextView
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.CountdownHelper
import com.torneren.android.app.utils.content.getNowcastMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Counts down before finishing the activity, showing the remaining seconds in an optional text view.
 *
 * Needs to be stopped when the activity is paused.
 */
class NowcastCountdownManager(val activity: HTVActivity?,
                              val countdownTextView: TextView?) {
    private val secondsToCount = 5
    /**
     * The helper reports each remaining count through onCountdownTick.
     */
    private val countdownHelper = CountdownHelper(secondsToCount, onCountdownTick = this::onCountdownTick)

    fun start() {
        countdownTextView?.apply {
            bringToFront() // Make sure the countdown text view is brought to front for display
            visibility = View.VISIBLE
        }
        // Writes 5 before the first tick, so the view never shows stale text.
        updateCountdownTextView(secondsToCount)
        countdownHelper.start()
    }

    fun stop() {
        countdownHelper.stop()
        countdownTextView?.apply { visibility = View.GONE }
    }

    private fun onCountdownTick(counter: Int) {
        // At zero the activity finishes and the text is not updated; any other count, such as 3,
        // is shown.
        if (counter == 0) {
            activity?.finish(false)
        } else {
            updateCountdownTextView(counter)
        }
    }

    private fun updateCountdownTextView(counter: Int) {
        // Dispatchers.Main makes sure the TextView is touched only on the UI thread, whatever
        // thread the tick arrives on.
        GlobalScope.launch(Dispatchers.Main) {
            val resources = activity?.resources
            // The plural form is chosen by counter, and in live mode the "stream over" text is
            // placed in front of it.
            val countdownText = resources?.getQuantityString(R.plurals.nowcast_countdown,
                                                             counter,
                                                             counter).let { initialCountdownText ->
                if (getNowcastMode() == NowcastMode.live) {
                    "${resources?.getString(R.string.nowcast_countdown_live_stream_over)}$initialCountdownText"
                } else {
                    initialCountdownText
                }
            }
            countdownTextView?.text = countdownText
        }
    }
}
