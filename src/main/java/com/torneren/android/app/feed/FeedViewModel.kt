package com.torneren.android.app.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.unit.ContentUnit
import com.elnefen.magnumapi.network.model.unit.Feed
import com.torneren.android.app.data.local.ISavedContentManager
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.utils.SharedPrefsUtils
import kotlinx.coroutines.launch

/**
 * Loads the feed [feedType] from the content API; the "saved" feed is the saved coids' contents.
 */
class FeedViewModel(private val feedType: String, private val savedContentManager: ISavedContentManager) : ViewModel() {
    enum class LoadingState { LOADING, LOADED, ERROR, TIMEOUT, NOTHING_SAVED }

    val loadingState = MutableLiveData<LoadingState>()
    val feed = MutableLiveData<Feed>()
    val savedCount = MutableLiveData<Int>()
    val showSavedFeedTutorial = MutableLiveData<Boolean>()

    private val isSavedFeed get() = feedType == "saved"

    init {
        // the saved feed's tutorial shows until its OK button is tapped once
        if (isSavedFeed) showSavedFeedTutorial.value = !SharedPrefsUtils.hasSavedContent
    }

    fun load() {
        loadingState.value = LoadingState.LOADING
        viewModelScope.launch {
            when (val result = if (isSavedFeed) loadSavedFeed() else Api.instance.getFeed(feedType)) {
                is Success -> {
                    feed.value = result.data
                    val nothingSaved = isSavedFeed && result.data.units.isNullOrEmpty()
                    loadingState.value = if (nothingSaved) LoadingState.NOTHING_SAVED else LoadingState.LOADED
                }
                is Failure -> loadingState.value =
                    if (result.error is ApiTimeoutException) LoadingState.TIMEOUT else LoadingState.ERROR
            }
        }
    }

    private suspend fun loadSavedFeed(): ApiResult<Feed> {
        val coids = savedContentManager.savedCoids
        savedCount.value = coids.size
        if (coids.isEmpty()) return Success(Feed())
        return when (val result = Api.instance.getContents(coids)) {
            is Success -> Success(Feed(units = result.data.map { ContentUnit(it) }))
            is Failure -> result
        }
    }

    fun onSavedContentCountClicked() {
        showSavedFeedTutorial.value = true
    }

    fun onSavedFeedTutorialOkBtnClicked() {
        SharedPrefsUtils.hasSavedContent = true
        showSavedFeedTutorial.value = false
    }
}
