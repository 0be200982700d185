/*
 * Inflates a search bar layout into this LinearLayout and forwards its user actions to a
 * SearchInterface that the host assigns after construction. Construction inflates the layout, then
 * looks up the child views, then wires their listeners. The listeners read searchInterface and
 * searchMenuItem only when an event fires, so calls to them are skipped while either is null.
 * Every text edit resets pagination, publishes the trimmed query and enables the menu item only
 * while that query is non-empty.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.torneren.android.app.R
import com.torneren.android.app.activity.SearchInterface
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

/**
 * Custom view with the UI and logic for search mode
 *
 */

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var queryEditText: EditText
    private lateinit var queryReset: TextView
    private lateinit var executeSearchBt: Button

    /**
     * The order matters: findViewById only finds children after inflate, and the listeners touch
     * the lateinit fields, which throw if setupViews has not run first.
     */
    init {
        inflate(context, R.layout.include_searchbar, this)
        setupViews()
        setupTextInputListeners()
    }

    private fun setupViews() {
        queryEditText = findViewById(R.id.searchEdit)
        queryReset = findViewById(R.id.search_query_reset)
        executeSearchBt = findViewById(R.id.searchExecuteBt)
    }

    var searchInterface: SearchInterface? = null
    var searchMenuItem: MenuItem? = null

    private fun setupTextInputListeners() {
        queryReset.setOnClickListener {
            searchInterface?.resetQuery()
            // Clearing the text fires the TextWatcher below, so afterTextChanged publishes an
            // empty query, disables the menu item and resets the search UI without extra calls
            // here.
            queryEditText.setText(null)
            ViewUtils.showKeyboard(context, queryEditText)
        }

        executeSearchBt.setOnClickListener {
            searchInterface?.doSearch()
        }

        // Only the IME search action is consumed by returning true. Any other action returns false
        // so the default editor handling still runs.
        queryEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInterface?.resetSearchUi()
                searchInterface?.doSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }


        queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Timber.tag(LOG_TAG)
                Timber.v(s.toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /** Reset Pagination, we are searching again */
                searchInterface?.resetPagination()
            }

            override fun afterTextChanged(s: Editable) {
                // The predicate trims every char up to the space char, which covers control
                // characters. For example, "  cat\n" becomes "cat", and "   " becomes "", which
                // takes the empty branch.
                val query = s.toString().trim { it <= ' ' }
                searchInterface?.setQuery(query)
                if (query.isEmpty()) {
                    searchMenuItem?.isEnabled = false
                    searchInterface?.resetSearchUi()
                } else {
                    searchMenuItem?.isEnabled = true
                }
            }
        })
    }

    fun hideKeyboard() {
        ViewUtils.hideKeyboard(queryEditText)
    }

    /**
     * GONE also frees the button's layout space, unlike INVISIBLE.
     */
    fun toggleSearchButtonVisibility(show: Boolean) {
        executeSearchBt.visibility = if (show) View.VISIBLE else View.GONE
    }
}
