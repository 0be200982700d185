package com.torneren.android.app.activity

/**
 * What the search bar asks of its screen.
 */
interface SearchInterface {
    fun doSearch()
    fun resetSearchUi()
    fun resetPagination()
    fun setQuery(q: String)
    fun resetQuery()
}
