package com.torneren.android.app.application

import androidx.lifecycle.ViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Base view model: a coroutine scope on the main dispatcher, cancelled when the model is cleared.
 */
abstract class HTVViewModel(protected val dispatchers: CoroutineDispatcherProvider) : ViewModel(), CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + dispatchers.ui

    override fun onCleared() {
        cancel()
        super.onCleared()
    }
}
