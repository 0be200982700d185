package com.torneren.android.app.viewholder.feed.weather.extendedcarousel.extended

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration

/**
 *
 * A view that displays a list of [WeatherExtendedCarouselExtendedItem].
 *
 */
class ExtendedTabView : RecyclerView {

    /** Constructor **/
    constructor(context: Context) : this(context, null, 0)

    /** Constructor **/
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /** Constructor **/
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Retrieves the recycler view's adapter cast as [TabAdapter].
     */
    fun getTabAdapter(): TabAdapter = adapter as TabAdapter

    /**
     * Initialize the recyclerview with an adapter and a layout manager
     */
    init {
        // Horizontal and not reversed, so items run left to right in list order.
        layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(
            SimpleDividerItemDecoration(
                context,
                LinearLayoutManager.HORIZONTAL,
                R.drawable.divider_light_gray
            )
        )

        // The adapter is set here, so the cast in getTabAdapter holds. Assigning an adapter of
        // another type later makes getTabAdapter and setItems throw ClassCastException.
        adapter = TabAdapter()
    }

    /**
     * Delegates setting a list of items to the Adapter
     */
    fun setItems(items: List<WeatherExtendedCarouselExtendedItem>) {
        // Replaces whatever the adapter held. An empty list leaves the carousel empty.
        getTabAdapter().set(items)
    }
}
