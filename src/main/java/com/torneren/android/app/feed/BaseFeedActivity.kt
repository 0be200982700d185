package com.torneren.android.app.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.activity.drawer.MainDrawerActivity
import com.torneren.android.app.feed.FeedViewModel.LoadingState
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A screen showing a feed of the content API as a list of units, with the drawer and the app bar.
 * While the feed loads the loading view shows, and when it fails the error or timeout view (a tap
 * on either loads again).
 */
abstract class BaseFeedActivity : MainDrawerActivity() {
    override val appbarId: Int get() = R.id.appbar
    override val actionbarTrayId: Int? get() = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? get() = com.elnefen.android.kcci.R.id.ad_frag_container
    override val pgType: String? = "feed"

    val feedViewModel: FeedViewModel by viewModel { parametersOf(getFeedType() ?: "") }

    /** The feed's name at the content API. */
    abstract fun getFeedType(): String?

    open fun getLayoutFileId(): Int = R.layout.activity_custom_feed

    open fun getScreenTitle(): String = getString(R.string.app_name)

    /** Whether the app bar shows the weather alerts; it has none yet. */
    open fun getEnableAppbarAlerts(): Boolean = true

    /** Whether the app bar shows the current weather; it has none yet. */
    open fun getEnableAppbarWeather(): Boolean = true

    open fun getRecyclerView(): RecyclerView = findViewById(R.id.customFeedRecycler)

    open fun getLoadingSpinnerView(): View? = findViewById(R.id.loadingView)

    open fun getErrorView(): View? = findViewById(R.id.error_container)

    open fun getErrorTimeoutView(): View? = findViewById(R.id.error_timeout_container)

    open fun getNothingSavedView(): View? = null

    open fun getSavedFeedTutorialPopup(): View? = null

    /** The screen's meta until the feed brings its own. */
    open fun provideInitialMeta(): Meta? = null

    fun getAdTagFromIntent(): String? = intent.getStringExtra(EXTRA_AD_TAG)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutFileId())
        meta = provideInitialMeta()
        setupViews()

        doOnChange(feedViewModel.loadingState) { state ->
            getLoadingSpinnerView()?.setVisible(state == LoadingState.LOADING)
            getErrorView()?.setVisible(state == LoadingState.ERROR)
            getErrorTimeoutView()?.setVisible(state == LoadingState.TIMEOUT)
            getNothingSavedView()?.setVisible(state == LoadingState.NOTHING_SAVED)
        }
        doOnChange(feedViewModel.feed) { feed ->
            meta = feed.meta ?: meta
            feed.title?.let { supportActionBar?.title = it }
            getRecyclerView().adapter = FeedListAdapter(this, feed.units.orEmpty().filterNotNull())
            sendScreenViewAnalytics()
        }
        doOnChange(feedViewModel.savedCount) {
            appbar?.findViewById<TextView>(R.id.savedContentButton)?.text = getString(R.string.saved_count, it)
        }
        doOnChange(feedViewModel.showSavedFeedTutorial) { getSavedFeedTutorialPopup()?.setVisible(it) }
        feedViewModel.load()
    }

    open fun setupViews() {
        setupAppbar(hideBackButton = true, addCastButton = true, appBarTitle = getScreenTitle())
        setupDrawer()
        getRecyclerView().layoutManager = LinearLayoutManager(this)
        getErrorView()?.setOnClickListener { feedViewModel.load() }
        getErrorTimeoutView()?.setOnClickListener { feedViewModel.load() }
    }

    companion object {
        const val EXTRA_AD_TAG = "adTag"

        fun createIntent(context: Context, screen: Class<out BaseFeedActivity>, adTag: String?): Intent =
            Intent(context, screen).putExtra(EXTRA_AD_TAG, adTag)
    }
}
