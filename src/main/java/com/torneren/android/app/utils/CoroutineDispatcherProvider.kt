package com.torneren.android.app.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers a view model runs on; tests hand in their own.
 */
interface CoroutineDispatcherProvider {
    val ui: CoroutineDispatcher
    val io: CoroutineDispatcher
}

object AndroidDispatchers : CoroutineDispatcherProvider {
    override val ui: CoroutineDispatcher get() = Dispatchers.Main
    override val io: CoroutineDispatcher get() = Dispatchers.IO
}
