/*
 * Builds a cold flow of paged video lists for one category. On collection it configures paging
 * from the param's page size, gets request params and a data source factory from the repository,
 * and wires a boundary callback whose load states are relayed to the param's callbacks. Paged
 * lists from FlowPagedListBuilder are then re-emitted downstream. A null param fails only when the
 * flow is collected.
 */
package com.weldaza.fma.feature.video.interactor

import androidx.paging.PagedList
import app.video.model.VideoEntity
import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.feature.video.domain.CategoryVideosBoundaryCallback
import com.weldaza.fma.feature.video.domain.interactor.param.GetCategoryVideosPagedListParam as CategoryVideosPagedListParam
import com.weldaza.fma.paging.FlowPagedListBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GetCategoryVideosPagedList(private val virtualWellnessRepository: VideoRepository) :
    FlowUseCase<CategoryVideosPagedListParam?, PagedList<VideoEntity>> {

    override fun invoke(param: CategoryVideosPagedListParam?): Flow<PagedList<VideoEntity>> {
        return flow {
            if (param != null) {
                // The initial load equals the page size and placeholders are off, so with pageSize
                // 20 the first load asks for 20 items and the list holds only loaded items.
                val config = PagedList.Config.Builder()
                    .setPageSize(param.pageSize)
                    .setInitialLoadSizeHint(param.pageSize)
                    .setEnablePlaceholders(false)
                    .build()

                val pagedListParams =
                    virtualWellnessRepository.createVideoRequestParams(category = param.category, pageSize = param.pageSize)

                val dataSourceFactory = virtualWellnessRepository.createDataSourceFactory(pagedListParams)

                val boundaryCallback = CategoryVideosBoundaryCallback(
                    param.scope,
                    virtualWellnessRepository,
                    pagedListParams
                )

                // Forward the boundary callback's load states for as long as the param's scope lives
                boundaryCallback.endLoadStateFlow
                    .filterNotNull()
                    .onEach { param.fetchingMoreCallback(it) }
                    .launchIn(param.scope)

                // Start load states are relayed the same way and in the same scope, with nulls
                // dropped before the callback.
                boundaryCallback.startLoadStateFlow
                    .filterNotNull()
                    .onEach { param.fetchingZeroCallback(it) }
                    .launchIn(param.scope)

                val pagedListFlow =
                    FlowPagedListBuilder(dataSourceFactory, config, boundaryCallback = boundaryCallback).build()

                // Collection suspends here while the paged list flow is active, but the two relays
                // run in param.scope and can keep going after this flow is cancelled.
                pagedListFlow.collect {
                    emit(it)
                }
            } else {
                // This throw sits inside flow{}, so invoke itself returns normally and the error
                // reaches whoever collects.
                throw IllegalArgumentException()
            }
        }
    }

}
