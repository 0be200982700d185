/*
 * Creates NotificationRouterViewModel from the intent's URI, pulling the dispatcher provider and
 * DeeplinkRepository from Koin.
 */
package com.torneren.android.app.activity

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torneren.android.app.application.deeplink.DeeplinkRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationRouterViewModelFactory(private val uri: Uri?) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the result is cast unchecked, so this factory is only correct
        // when it is asked for NotificationRouterViewModel.
        return NotificationRouterViewModel(
            get<CoroutineDispatcherProvider>(),
            uri,
            get<DeeplinkRepository>(),
        ) as T
    }
}
