package com.elnefen.magnumapi.network.model

/**
 * Marks a field that is filled from the API response.
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mappable

/**
 * A model that finishes itself after AppGson has filled its fields.
 */
interface ApiMappable {
    fun postMap()
}
