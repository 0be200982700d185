/*
 * Bundles a series' details, its video list, its units and meta into one Java-serializable
 * response, where any of the four parts may be null.
 */
package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta

import java.io.Serializable

data class ShowsDataResponse(val series_details : SeriesDetails?,
                             val series : List<FrequencyVideo>?,
                             val units : List<FrequencyUnits>?,
                             val meta : Meta?) : Serializable
