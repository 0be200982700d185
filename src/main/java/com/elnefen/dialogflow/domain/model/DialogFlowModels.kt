package com.elnefen.dialogflow.domain.model

import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.elnefen.dialogflow.data.model.MessageData

/**
 * An access token and its expiry, an ISO zoned date-time such as "2026-12-17T15:00:00Z".
 */
data class DialogFlowToken(val accessToken: String, val expireTime: String)

data class DialogFlowSessionInfo(val tokenData: DialogFlowToken, val sessionId: String)

/**
 * The agent's reply: its messages, in order.
 */
data class DetectIntentResponse(val messages: List<MessageData>)

/**
 * What a session needs: the device's id, the links that messages may name, and the servers.
 */
data class DialogFlowSessionConfig(
    val uniqueDeviceId: String,
    val connectPrivacyUrl: String,
    val connectTermsUrl: String,
    val serverConfig: DialogFlowServerConfig,
)
