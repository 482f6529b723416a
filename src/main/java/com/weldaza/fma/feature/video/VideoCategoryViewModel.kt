/*
 * Loads a video category and its paged videos through GetCategoryInformationAndVideosPagedList,
 * exposing the result and two load states as LiveData. load collects the interactor's flow in the
 * view model scope and passes callbacks that post the load states of the first page and of later
 * pages. Each emitted category becomes a Success, and a failure becomes a Failure. refresh first
 * asks ReloadVideosInCategory to drop the category's cached videos, then runs load again.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.api.Resource2
import com.weldaza.fma.autofill.common.paging.state.LoadState
import com.weldaza.fma.feature.video.domain.interactor.model.CategoryWithPagedVideosList
import com.weldaza.fma.feature.video.domain.interactor.param.GetCategoryInformationAndVideosPagedListParam
import com.weldaza.fma.feature.video.domain.interactor.param.ReloadVideosParams
import com.weldaza.fma.feature.video.interactor.GetCategoryInformationAndVideosPagedList
import com.weldaza.fma.feature.video.interactor.ReloadVideosInCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The videos of the category [categoryId], paged: [categoryResource] the category with its paged videos, [pages]
 * the load state of the first page, [state] that of the next ones.
 */
class VideoCategoryViewModel(
    private val categoryId: String?,
    private val getCategoryInformationAndVideosPagedList: GetCategoryInformationAndVideosPagedList,
    private val reloadVideosInCategory: ReloadVideosInCategory
) : ViewModel() {

    private val pagesState = MutableLiveData<LoadState>()
    val pages: LiveData<LoadState> = pagesState

    private val endState = MutableLiveData<LoadState>()
    val state: LiveData<LoadState> = endState

    private val category = MutableLiveData<Resource2<CategoryWithPagedVideosList>>()
    val categoryResource: LiveData<Resource2<CategoryWithPagedVideosList>> = category

    private var loadJob: Job? = null

    fun load() {
        // Cancels the previous collection so that an older flow stops posting to category once a
        // new load starts.
        loadJob?.cancel()
        // catch ends the flow after a failure: it posts Failure once, and nothing more arrives
        // until load runs again.
        loadJob = getCategoryInformationAndVideosPagedList(
            GetCategoryInformationAndVideosPagedListParam(
                categoryId,
                PAGE_SIZE,
                { pagesState.postValue(it) },
                { endState.postValue(it) },
                viewModelScope
            )
        )
            .onEach { category.postValue(Resource2.Success(it)) }
            .catch { category.postValue(Resource2.Failure(it)) }
            .launchIn(viewModelScope)
    }

    fun refresh() {
        viewModelScope.launch {
            // With a null categoryId nothing is dropped, but load still runs. load is called only
            // after the reload suspends and returns.
            categoryId?.let { reloadVideosInCategory(ReloadVideosParams(it)) }
            load()
        }
    }

    companion object {
        /**
         * This page size is passed to the interactor, so each paged load asks for this many
         * videos.
         */
        private const val PAGE_SIZE = 10
    }
}
