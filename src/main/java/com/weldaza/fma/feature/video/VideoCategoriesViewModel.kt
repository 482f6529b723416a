/*
 * Runs the video categories screen. It follows changes in the selected location, switches to the
 * new-videos flow for each one, and writes every VideosState into categoriesRequest. Each state is
 * then mapped to a LiveData of paged category lists. Nothing is collected until loadCategories is
 * called. reloadCategories runs the reloader first and then restarts collection, cancelling the
 * earlier job so only one collector writes categoriesRequest. Paging callbacks post Success or
 * start a reload, while paging errors become ViewState.Error on state. wapState separately
 * combines location settings with the location mode.
 */
package com.weldaza.fma.feature.video

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.video.model.VideoCollectionEntity
import com.weldaza.fma.core.ui.view.state.ViewState
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import com.weldaza.fma.feature.video.interactor.GetNewVideosCollection as NewVideosCollection
import com.weldaza.fma.feature.video.interactor.VideoCollectionPagedList
import com.weldaza.fma.feature.video.interactor.VideoCollectionReloader
import com.weldaza.fma.feature.video.interactor.param.GetVideoCollectionParam
import com.weldaza.fma.feature.video.domain.interactor.model.VideosState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VideoCategoriesViewModel(
    private val reloadVideoCollection: VideoCollectionReloader,
    private val getNewVideosCollection: NewVideosCollection,
    private val getVideoCollectionPagedList: VideoCollectionPagedList,
    getWapGlobalSettings: GetLocations,
    getLocationMode: GetLocationMode,
    getSelectedLocation: GetSelectedLocation,
) : ViewModel() {

    private val categoriesRequest = MutableLiveData<VideosState>()
    /**
     * distinctUntilChanged ignores repeated equal locations, and flatMapLatest cancels the
     * previous inner flow when a new location arrives. The flow is cold and does nothing until
     * collectNewVideos launches it. Setting value directly relies on viewModelScope running on the
     * main dispatcher.
     */
    private val newVideosFlow =
        getSelectedLocation().distinctUntilChanged().flatMapLatest { getNewVideosCollection(Unit) }.onEach {
            categoriesRequest.value = it
        }
    private val categoriesState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = categoriesState
    /**
     * switchMap stops observing the previous paged LiveData whenever categoriesRequest changes, so
     * only the list built for the latest state reaches observers.
     */
    val categoriesPagedList: LiveData<PagedList<VideoCollectionEntity>> =
        Transformations.switchMap(categoriesRequest, CategoryListMapper())

    /**
     * asLiveData collects the combined flow only while wapState has active observers.
     */
    val wapState: LiveData<Boolean> = getWapGlobalSettings().combine(
        getLocationMode(),
    ) { wapSettings, locationMode ->
        wapSettings.isEnabledFor(locationMode)
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Holds the running newVideosFlow collection so it can be cancelled before another one starts.
     */
    private var categoriesJob: Job? = null

    private inner class CategoryListMapper :
        Function<VideosState, LiveData<PagedList<VideoCollectionEntity>>> {
        /**
         * An Empty state maps to emptyFlow, so that LiveData never emits a list. Any other state
         * builds a paged flow in viewModelScope with two callbacks: one posts Success and one
         * calls reloadCategories. catch covers only errors from the paged flow, turns them into
         * Error, and then ends that flow.
         */
        override fun apply(request: VideosState): LiveData<PagedList<VideoCollectionEntity>> =
            if (request is VideosState.Empty) {
                emptyFlow()
            } else {
                getVideoCollectionPagedList(
                    GetVideoCollectionParam(
                        viewModelScope,
                        { categoriesState.postValue(ViewState.Success) },
                        { reloadCategories() }
                    )
                ).catch {
                    categoriesState.postValue(ViewState.Error(it))
                }
            }.asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Cancelling first prevents two collectors from writing categoriesRequest at the same time.
     */
    private fun collectNewVideos() {
        categoriesJob?.cancel()
        categoriesJob = newVideosFlow.launchIn(viewModelScope)
    }

    /**
     * Each call restarts collection and returns the same LiveData instance, so repeated calls do
     * not create new streams for observers.
     */
    fun loadCategories(): LiveData<VideosState> {
        collectNewVideos()
        return categoriesRequest
    }

    fun reloadCategories() {
        // Collection restarts only after reloadVideoCollection returns. If it throws,
        // collectNewVideos is not reached and the earlier job keeps running.
        viewModelScope.launch {
            reloadVideoCollection()
            collectNewVideos()
        }
    }
}
