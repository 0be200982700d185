/*
 * Holds a series' display details; every field is nullable, so absent data stays null and is not
 * rejected.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class SeriesDetails(
        val title: String?,
        val description: String?,
        val ott_shows_eyebrow: String?,
        val background_image_url: String?,
        val ott_shows_autoplay: Boolean?
):Serializable
