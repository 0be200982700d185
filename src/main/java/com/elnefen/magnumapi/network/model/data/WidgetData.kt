package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.content.widget.WidgetAlert

/**
 * What the home-screen widget shows: the weather alerts, the current weather ([icon] is a
 * weather icon name, as a weather unit's) and the top story.
 */
data class WidgetData(
    val alerts: WidgetAlerts? = null,
    val icon: String? = null,
    val temp: String? = null,
    val conditions: String = "",
    val city: String? = null,
    val top_story: WidgetTopStory? = null,
)

data class WidgetAlerts(val alerts: List<WidgetAlert>? = null)

data class WidgetTopStory(val story: MediaStub? = null)
