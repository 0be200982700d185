/*
 * Holds the event raised when Chromecast streaming starts, with an optional media URL.
 */
package com.torneren.android.app.support.events

class ChromecastEvent {
	data class OnStartedStreamingToChromecastEvent(val mediaUrl: String?)
}
