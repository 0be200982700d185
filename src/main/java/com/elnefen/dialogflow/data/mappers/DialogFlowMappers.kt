package com.elnefen.dialogflow.data.mappers

import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.data.model.TokenData
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken

class TokenMapper {
    /**
     * Throws when the answer lacks the token or its expiry.
     */
    fun map(data: TokenData) = DialogFlowToken(
        requireNotNull(data.accessToken) { "no access token" },
        requireNotNull(data.expireTime) { "no token expiry" },
    )
}

/**
 * Puts the app's privacy and terms links where the agent's texts write {privacyUrl} and
 * {termsUrl}.
 */
class MessageMapper(private val connectPrivacyUrl: String, private val connectTermsUrl: String) {
    private fun String.withLinks() = replace("{privacyUrl}", connectPrivacyUrl).replace("{termsUrl}", connectTermsUrl)

    fun map(message: MessageData): MessageData = when (message) {
        is MessageData.Text -> message.copy(text = message.text?.map { it.withLinks() })
        is MessageData.HtmlText -> message.copy(html = message.html?.withLinks())
        else -> message
    }
}

class DetectIntentResponseMapper(private val messageMapper: MessageMapper) {
    /**
     * Messages the deserializer could not read are dropped.
     */
    fun map(data: DetectIntentResponseData) = DetectIntentResponse(
        data.queryResult?.fulfillmentMessages.orEmpty().filterNotNull().map(messageMapper::map),
    )
}
