/*
 * Feeds a paged video list from the remote repository when the list is empty or its end is
 * reached. It tracks the request params and the server-reported total, and stops fetching once the
 * offset covers that total. Start loads and end loads each publish Loading, Success or Error on
 * their own state flow.
 */
package com.weldaza.fma.feature.video.domain

import androidx.paging.PagedList
import app.video.model.CacheMode
import app.video.model.VideoEntity
import app.video.model.VideoRepository
import app.cache.request.VideoRequestParams
import com.weldaza.fma.autofill.common.paging.state.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CategoryVideosBoundaryCallback(
    private val coroutineScope: CoroutineScope,
    private val repo: VideoRepository,
    private val params: VideoRequestParams
) : PagedList.BoundaryCallback<VideoEntity>() {

    private var currentParams: VideoRequestParams = params
    /**
     * -1 means the total is not known yet, and it never falls inside the range that loadNextPage
     * checks.
     */
    private var totalCount = -1

    private val _startLoadStateFlow: MutableStateFlow<LoadState?> = MutableStateFlow(null)
    val startLoadStateFlow: Flow<LoadState?>
        get() = _startLoadStateFlow

    private val _endLoadStateFlow: MutableStateFlow<LoadState?> = MutableStateFlow(null)
    val endLoadStateFlow: Flow<LoadState?>
        get() = _endLoadStateFlow

    private suspend fun loadNextPage() {
        // Returns early once the known total lies between zero and the current offset. For
        // example, an offset of 40 with a total of 35 returns at once, while the initial -1 always
        // passes.
        if ((0..currentParams.offset).contains(totalCount)) return

        // Each emission from the remote observation replaces the params with nextPage() and
        // records the reported total.
        repo
            .observeVideos(currentParams, CacheMode.Remote())
            .collect { (_, total) ->
                currentParams = currentParams.nextPage()
                totalCount = total
            }
    }

    override fun onZeroItemsLoaded() {
        // A new load is skipped while either the start load or the end load is showing Loading.
        val isLoading =
            _startLoadStateFlow.value == LoadState.Loading || _endLoadStateFlow.value == LoadState.Loading
        if (!isLoading) {
            coroutineScope.launch {
                _startLoadStateFlow.value = LoadState.Loading
                try {
                    // Resets the paging state so that an empty list fetches again from the
                    // constructor's params instead of continuing.
                    currentParams = params
                    totalCount = -1
                    loadNextPage()
                    _startLoadStateFlow.value = LoadState.Success
                } catch (e: Exception) {
                    _startLoadStateFlow.value = LoadState.Error(e)
                }
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: VideoEntity) {
        val isLoading =
            _startLoadStateFlow.value == LoadState.Loading || _endLoadStateFlow.value == LoadState.Loading
        if (!isLoading) {
            coroutineScope.launch {
                _endLoadStateFlow.value = LoadState.Loading
                try {
                    loadNextPage()
                    _endLoadStateFlow.value = LoadState.Success
                } catch (e: Exception) {
                    _endLoadStateFlow.value = LoadState.Error(e)
                }
            }
        }
    }
}
