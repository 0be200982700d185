/*
 * Shows paged search results for the query typed in the search bar, with retry panels and an
 * optional adhesion ad. In setupUi the activity hands itself to the SearchBar as its
 * SearchInterface. doSearch launches a coroutine that requests the current page and passes the
 * result to the success or failure handler on the main thread. Success appends hits, stores the
 * total and advances page. The scroll listener requests the next page while fewer items than the
 * total are loaded. resetPagination cancels any running request and sets page back to 1, so it
 * must run before a new query's first page.
 */
package com.torneren.android.app.searchScreen

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.activity.SearchInterface
import com.torneren.android.app.customview.SearchBar
import com.torneren.android.app.data.network.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchActivity : HTVMainAppbarActivity(), SearchInterface {
    override val appbarId: Int = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container

    /**
     * doSearch returns without doing anything while this is empty, so setQuery must come before a
     * search.
     */
    private var q = String()

    /**
     * Only the scroll listener sets this, before it requests a page. It is cleared when a page
     * renders or a later page fails, which stops repeated scroll events from starting duplicate
     * requests.
     */
    private var inSearch = false
    /**
     * Next page to request, starting at 1. A value of 1 marks the first page: rendering it clears
     * the list, and a failure on it shows an error panel.
     */
    private var page = 0
    /**
     * Stays zero until the first success and after each reset, so the scroll listener cannot page
     * before a result arrives.
     */
    private var totalResults = 0
    private var searchJob: Job? = null

    // Loads the next page once the last item becomes visible
    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
            val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
            val totalItemCount = recyclerView.adapter?.itemCount ?: 0
            // Example: with 20 items loaded, a total of 45 and last visible index 19, 19 >= 19, 20
            // > 0 and 20 < 45 all hold, so the next page loads. Once 45 items are loaded, paging
            // stops.
            if (lastVisibleItem >= totalItemCount - 1 && totalItemCount > 0 && !inSearch && totalItemCount < totalResults) {
                inSearch = true
                doSearch()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val appBarTitle = intent.getStringExtra("appBarTitle") ?: ""
        setupAppbar(hideBackButton = false, addCastButton = true, appBarTitle = appBarTitle)
        resetPagination()
        setupUi()
        setupMeta()
        sendScreenViewAnalytics()

        // setupMeta must run before this check. The ad container is shown only when the adTag
        // extra is non-blank.
        if(meta?.ad_cat.isNullOrBlank()) {
            findViewById<LinearLayout>(R.id.ad_frag_container).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ad_frag_container).visibility = View.VISIBLE
            setupMobileAdhesionAd()
        }
    }

    override fun onStart() {
        super.onStart()

        (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).apply {
            findViewById<SearchBar>(R.id.searchBarContainer).toggleSearchButtonVisibility(
                isEnabled
            )
        }
    }

    private fun setupUi() {
        findViewById<SearchBar>(R.id.searchBarContainer).searchInterface = this
        // Tapping either error panel retries with the current query and page.
        findViewById<RelativeLayout>(R.id.errorTimeoutContainer).setOnClickListener { doSearch() }
        findViewById<RelativeLayout>(R.id.errorContainer).setOnClickListener { doSearch() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            itemAnimator = null
            adapter = SearchHitsItemAdapter()
            addOnScrollListener(listScrollListener)
        }
    }

    /**
     * Home finishes the activity and still passes the item on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun renderSearchResults(searchResults: SearchHitsData) {
        totalResults = searchResults.total

        findViewById<RelativeLayout>(R.id.errorContainer).isGone = true
        findViewById<RelativeLayout>(R.id.errorTimeoutContainer).isGone = true

        findViewById<SearchBar>(R.id.searchBarContainer).hideKeyboard()
        val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as SearchHitsItemAdapter
        // Example: on page 1 the old hits are cleared and the new ones added, then page becomes 2.
        // Later pages only append.
        if (page <= 1) adapter.clearHits()
        // isInvisible keeps the panel's space in the layout rather than removing it.
        findViewById<RelativeLayout>(R.id.noResults).isInvisible = searchResults.total > 0
        findViewById<RecyclerView>(R.id.recyclerView).isVisible = true
        adapter.addHits(searchResults.hits)
        // page advances only on success, so a failed page is requested again with the same number.
        page++
        inSearch = false
        findViewById<RelativeLayout>(R.id.loadingSpinner).isGone = true
    }

    override fun doSearch() {
        if (q.isEmpty()) {
            return
        }
        findViewById<SearchBar>(R.id.searchBarContainer).hideKeyboard()
        findViewById<RelativeLayout>(R.id.noResults).isInvisible = true
        findViewById<RelativeLayout>(R.id.loadingSpinner).isVisible = true
        // The job is stored so resetPagination can cancel it. Results are switched to the main
        // thread before any view is touched.
        searchJob = launch {
            when (val result = Api.instance.getSearchHits(q, page)) {
                is Success -> withContext(Dispatchers.Main) { onSearchResultSuccess(result.data) }
                is Failure -> withContext(Dispatchers.Main) {
                    onSearchResultFailure(result.error)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun onSearchResultSuccess(data: SearchHitsData) {
        // Analytics are sent on every successful page, in addition to the call in onCreate.
        sendScreenViewAnalytics()
        renderSearchResults(data)
    }

    @VisibleForTesting
    internal fun onSearchResultFailure(error: ApiException) {
        // A first-page failure clears the list and shows a panel, with a separate panel for
        // timeouts. Later failures keep the hits already loaded.
        if (page < 2) {
            resetSearchUi()
            when (error) {
                is ApiTimeoutException -> {
                    findViewById<RelativeLayout>(R.id.errorTimeoutContainer).isVisible = true
                }
                else -> {
                    findViewById<RelativeLayout>(R.id.errorContainer).isVisible = true
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.loadingSpinner).isGone = true
            // The scroll listener may load this page again.
            inSearch = false
        }
    }

    override fun resetSearchUi() {
        // Zeroing the total stops the scroll listener from paging until a new result arrives.
        totalResults = 0
        findViewById<RecyclerView>(R.id.recyclerView).isGone = true
        findViewById<RelativeLayout>(R.id.noResults).isGone = true
        resetPagination()
        findViewById<RelativeLayout>(R.id.loadingSpinner).isGone = true
        val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as SearchHitsItemAdapter
        adapter.clearHits()
    }

    override fun resetPagination() {
        // A page of the old query that is still loading would land in the new query's list.
        searchJob?.cancel()
        page = 1
    }

    override fun setQuery(q: String) {
        this.q = q
    }

    /**
     * The stored query is left unchanged, so a later doSearch repeats it.
     */
    override fun resetQuery() {
        resetSearchUi()
    }

    private fun setupMeta() {
        // A missing extra becomes empty, which hides the ad container in onCreate. The same tag
        // fills the ad category, the ad tag and the analytics screen name.
        val adTag = intent.getStringExtra("adTag") ?: ""
        meta = Meta().apply {
            ad_cat = adTag
            ad_dfp_tagV2 = adTag
            analytics_screenname = adTag
        }
        dataType = "channel"
    }
}
