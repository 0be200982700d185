/*
 * Wraps a view click so each tap first sends a navigation/tapthrough analytics event with the
 * item's meta and feed distance, then runs the given action.
 */
package com.torneren.android.app.support

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedClickListener(
	val feedDistance: Int,
	val meta: Meta?,
	private val onClickAction: () -> Unit
) : View.OnClickListener, KoinComponent {
	/**
	 * Resolved lazily from Koin on the first click, so an IAnalyticsService binding must exist by
	 * then.
	 */
	private val analyticsService: IAnalyticsService by inject()

	override fun onClick(v: View) {
		analyticsService.sendEvent(
			meta = meta, analyticsInfo = AnalyticsInfo(
				"navigation",
				"tapthrough",
				null,
				feedDistance.toLong()
				)
			)
		onClickAction()
	}
}
