/*
 * Turns one DialogFlow message JSON element into a MessageData subtype by probing the element in a
 * fixed order. A probe that finds nothing, or throws, yields null, and the elvis chain then tries
 * the next one. The element is null only if every probe fails. Each matching branch hands the
 * chosen object to a plain Gson instance that reads it into the target class.
 */
package com.elnefen.dialogflow.data

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.dialogflow.data.model.MessageData

import java.lang.reflect.Type

/**
 * Deserializes a DialogFlow message whose structure depends on the response type.
 * A "text" entry is tried first, then an html payload, then the other known payload types.
 */
class MessageDeserializer : JsonDeserializer<MessageData> {
    /**
     * This Gson has no adapters registered on it, so this deserializer is not applied to the
     * subtypes it reads.
     */
    private val simpleGson = Gson()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessageData? {
        // A JsonNull element is not Kotlin null, so it still reaches the probes. There
        // asJsonObject throws, the exception is caught, and the result is null.
        if (json == null) return null
        return tryParseTextType(json)
            ?: tryParseHtmlType(json)
            ?: tryParsePayloadObjectTypes(json)
    }

    /**
     * Reads the nested "text" object, not the outer element. If "text" is a string primitive,
     * asJsonObject throws and the element falls through to the payload probes.
     */
    private fun tryParseTextType(json: JsonElement): MessageData.Text? {
        try {
            return json
                .asJsonObject.get("text")
                ?.asJsonObject
                ?.let {
                    simpleGson.fromJson(it, MessageData.Text::class.java)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun tryParseHtmlType(json: JsonElement): MessageData.HtmlText? {
        try {
            json
                .asJsonObject.get("payload")
                ?.asJsonObject
                ?.let {
                    // A payload with no "type" key makes asString throw on null. The exception is
                    // caught, and the method returns null.
                    if (it.get("type").asString == "html") {
                        return simpleGson.fromJson(it, MessageData.HtmlText::class.java)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Matches the "type" value exactly and case-sensitively. For example, "location" produces
     * OSLocationPermission, while an unknown type returns null and makes deserialize return null.
     */
    private fun tryParsePayloadObjectTypes(json: JsonElement): MessageData? {
        try {
            json
                .asJsonObject.get("payload")
                ?.asJsonObject
                ?.let { payloadObject ->
                    return when (payloadObject.get("type").asString) {
                        "wxalertsobject" -> {
                            simpleGson.fromJson(payloadObject, MessageData.WxAlertsObject::class.java)
                        }
                        "locationquestionAnswer" -> {
                            simpleGson.fromJson(payloadObject, MessageData.LocationQuestionAnswer::class.java)
                        }
                        "alertsobject" -> {
                            simpleGson.fromJson(payloadObject, MessageData.AlertsObject::class.java)
                        }
                        "endConversation" -> {
                            simpleGson.fromJson(payloadObject, MessageData.EndConversation::class.java)
                        }
                        "emailEntry" -> {
                            simpleGson.fromJson(payloadObject, MessageData.EmailEntry::class.java)
                        }
                        "questionAnswer" -> {
                            simpleGson.fromJson(payloadObject, MessageData.QuestionAnswer::class.java)
                        }
                        "location" -> {
                            simpleGson.fromJson(payloadObject, MessageData.OSLocationPermission::class.java)
                        }
                        else -> {
                            null
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return null
    }
}
