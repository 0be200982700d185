package com.torneren.android.app.utils

import com.elnefen.android.hub.twcapi.TwcService
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Hands out the push-alert service that Koin holds.
 */
object TwcServiceInitializer : () -> TwcService, KoinComponent {
    override fun invoke() = get<TwcService>()
}
