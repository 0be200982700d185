/*
 * Decides which URI the router activity should open. The check runs once, from init, using the URI
 * given at construction. If the host starts with "clicks", the URL is sent to the repository on
 * the io dispatcher, and the result is parsed and emitted. Any other URI is emitted unchanged
 * right away.
 */
package com.torneren.android.app.activity

import android.net.Uri

import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.deeplink.DeeplinkRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent

import kotlinx.coroutines.launch

class NotificationRouterViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val uri: Uri?,
    private val deeplinkRepository: DeeplinkRepository,
) : HTVViewModel(dispatchers) {

    val openDeepLinkScreenEvent = SingleLiveEvent<Uri>()

    init {
        checkIfDeepLinkIsFromEmail()
    }

    private fun checkIfDeepLinkIsFromEmail() {
        // A null URI or null host makes this false, so the else branch emits the value as is,
        // including null.
        if (uri?.host?.startsWith("clicks") == true) {
            getDeeplinkRealUrl(uri.toString())
        } else {
            openDeepLinkScreenEvent.value = uri
        }
    }

    // Requests the real url behind an email click-tracking deeplink
    private fun getDeeplinkRealUrl(url: String) {
        launch(dispatchers.io) {
            val realUrl = deeplinkRepository.getDeeplinkRealUrl(url)
            // postValue is used here because this runs on the io dispatcher, not on the main
            // thread.
            openDeepLinkScreenEvent.postValue(Uri.parse(realUrl))
        }
    }
}
