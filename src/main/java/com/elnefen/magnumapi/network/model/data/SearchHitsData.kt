package com.elnefen.magnumapi.network.model.data

/**
 * A page of search results: its hits and how many there are in all.
 */
data class SearchHitsData(val total: Int = 0, val hits: List<SearchHit> = emptyList())

/**
 * A piece of content that matched: its section ([heading]), title and a bit of its text.
 */
data class SearchHit(val coid: Int = 0, val heading: String? = null, val title: String? = null, val text: String? = null)
