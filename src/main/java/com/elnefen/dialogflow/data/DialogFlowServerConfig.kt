package com.elnefen.dialogflow.data

/**
 * The agent's servers: [apiBaseUrl] of the Dialogflow API ("<...>/v2/"), the cloud function that
 * hands out tokens, and the agent's project; the station's name and ZIP go with every event.
 */
data class DialogFlowServerConfig(
    val apiBaseUrl: String,
    val tokenCloudFunctionUrl: String,
    val projectId: String,
    val stationName: String,
    val stationZip: String,
)
