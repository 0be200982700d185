package com.elnefen.magnumapi.network.model.content.widget

/**
 * A weather alert in force, as the widget counts them.
 */
class WidgetAlert
