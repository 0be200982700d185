package com.torneren.android.app.application

/**
 * Header loading contract with separate setup and update-trigger entry points.
 */
interface IHeaderLoader {
    /** Initializes the header loader. */
    fun initialize()

    fun triggerUpdate()
}
