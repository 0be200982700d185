package com.elnefen.dialogflow.data.model

/**
 * The token function's answer.
 */
data class TokenData(val accessToken: String?, val expireTime: String?)

data class EventInput(val name: String, val parameters: Map<String, String>, val languageCode: String)

data class TextInput(val text: String, val languageCode: String)

/**
 * One of [event] and [text].
 */
data class QueryInput(val event: EventInput? = null, val text: TextInput? = null)

data class DetectIntentRequestBody(val queryInput: QueryInput)

data class DetectIntentResponseData(val responseId: String?, val queryResult: QueryResult?) {
    data class QueryResult(val fulfillmentMessages: List<MessageData?>?)
}

/**
 * The agent's replies for each answer the user may give, by the state of the location
 * permission.
 */
data class ResponseSetData(val authorized: String?, val denied: String?, val notDetermined: String?)

data class AlertOptionData(val type: String?, val name: String?, val checked: Boolean?)

data class AnswerData(val text: String?, val response: String?, val responses: ResponseSetData?)

/**
 * A message of the agent, as [com.elnefen.dialogflow.data.MessageDeserializer] reads it.
 */
sealed class MessageData {
    /**
     * A plain text message: its lines.
     */
    data class Text(val text: List<String>?) : MessageData()

    data class HtmlText(val html: String?) : MessageData()

    /**
     * A list of alerts to check, answered with Done.
     */
    data class AlertsObject(
        val alerts: List<AlertOptionData>?,
        val noAlertsText: String?,
        val doneButtonText: String?,
        val subscribedResponses: ResponseSetData?,
        val notSubscribedResponse: String?,
    ) : MessageData()

    /**
     * Like [AlertsObject], for the weather alerts that need the device's location.
     */
    data class WxAlertsObject(
        val alerts: List<AlertOptionData>?,
        val noAlertsText: String?,
        val doneButtonText: String?,
        val subscribedResponses: ResponseSetData?,
        val notSubscribedResponse: String?,
    ) : MessageData()

    data class QuestionAnswer(val question: String?, val answers: List<AnswerData>?) : MessageData()

    /**
     * A question whose answers' replies depend on the location permission.
     */
    data class LocationQuestionAnswer(val question: String?, val answers: List<AnswerData>?) : MessageData()

    data class EndConversation(val text: String?) : MessageData()

    /**
     * Asks for an e-mail address; [response] goes to the agent once one is entered.
     */
    data class EmailEntry(val response: String?) : MessageData()

    /**
     * Asks the OS for location; one of the responses goes to the agent after the answer.
     */
    data class OSLocationPermission(val grantedResponse: String?, val deniedResponse: String?) : MessageData()
}
