/*
 * Configures the shared feed screen for saved content by answering `BaseFeedActivity` overrides.
 * These give the layout, view ids, the loading, error, timeout, empty and tutorial views, the feed
 * type "saved" and the title, with appbar alerts and weather turned off. `setupViews` extends the
 * base setup with two click handlers that forward to `feedViewModel`. `provideInitialMeta` turns
 * an ad tag from the launching intent into the first `Meta`, or returns null when there is no tag.
 */
package com.torneren.android.app.feed.saved

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.feed.BaseFeedActivity
import kotlinx.android.synthetic.main.activity_custom_feed.*

class SavedFeedActivity: BaseFeedActivity() {
    override val appbarId: Int get() {
        return R.id.appbar
    }

    override val actionbarTrayId: Int? get() {
        return R.id.actionbar_tray_frag
    }

    override val mobileAdhesionAdContainerId: Int? get() {
        // This id comes from the `com.elnefen.android.kcci` R class, not the app's own R.
        return com.elnefen.android.kcci.R.id.ad_frag_container
    }

    override fun getLayoutFileId(): Int {
        return R.layout.activity_custom_feed
    }

    override fun getFeedType(): String? {
        return "saved"
    }

    override fun getScreenTitle(): String {
        return "Saved"
    }

    override fun getEnableAppbarAlerts(): Boolean {
        return false
    }

    override fun getEnableAppbarWeather(): Boolean {
        return false
    }

    override fun setupViews() {
        super.setupViews()
        // With `?.`, nothing happens if the layout has no appbar or it lacks the saved-content
        // button.
        appbar?.savedContentButton?.visibility = View.VISIBLE
        appbar?.savedContentButton?.setOnClickListener {
            feedViewModel.onSavedContentCountClicked()
        }

        // Unlike the appbar, `savedFeedOkBt` is used without a null check, so the layout must
        // contain it.
        savedFeedOkBt.setOnClickListener{
            feedViewModel.onSavedFeedTutorialOkBtnClicked()
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return customFeedRecycler
    }

    override fun getLoadingSpinnerView(): View? {
        return loadingView
    }

    override fun getErrorView(): View? {
        return error_container
    }

    override fun getErrorTimeoutView(): View? {
        return error_timeout_container
    }

    override fun getNothingSavedView(): View? {
        return nothing_saved
    }

    override fun getSavedFeedTutorialPopup(): View? {
        return savedFeedTutorialRoot
    }

    override fun provideInitialMeta(): Meta? {
        val adTag = getAdTagFromIntent()
        // For example, a null or "" tag gives null, while "news" gives a `Meta` whose `ad_cat` and
        // `ad_dfp_tagV2` are both "news".
        return if (adTag.isNullOrEmpty()) null else buildMetaFromAdTag(adTag)
    }

    private fun buildMetaFromAdTag(adTag: String): Meta {
        return Meta().apply {
            ad_cat = adTag
            ad_dfp_tagV2 = adTag
            // Here this is always "saved". The `?: ""` only covers the nullable return type.
            analytics_cat = getFeedType() ?: ""
        }
    }
}
