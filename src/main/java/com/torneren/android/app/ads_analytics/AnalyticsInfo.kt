/*
 * Holds one analytics event's category, action, label, value and optional video UUID.
 */
package com.torneren.android.app.ads_analytics

data class AnalyticsInfo(
    val category: String?,
    val action: String?,
    val label: String?,
    val value: Long,
    val videoUUID: String? = null
)
