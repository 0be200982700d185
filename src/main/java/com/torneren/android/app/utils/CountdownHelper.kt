package com.torneren.android.app.utils

import android.os.Handler
import android.os.Looper

/**
 * Counts [seconds] down on the main thread: once a second [onCountdownTick] gets the seconds left,
 * the last time 0.
 */
class CountdownHelper(private val seconds: Int, private val onCountdownTick: (Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var left = seconds

    private val tick = object : Runnable {
        override fun run() {
            left--
            onCountdownTick(left)
            if (left > 0) handler.postDelayed(this, 1000)
        }
    }

    /**
     * Starts again from [seconds], also when running.
     */
    fun start() {
        stop()
        left = seconds
        handler.postDelayed(tick, 1000)
    }

    fun stop() = handler.removeCallbacks(tick)
}
