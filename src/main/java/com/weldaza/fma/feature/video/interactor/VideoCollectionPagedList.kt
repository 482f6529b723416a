/*
 * Exposes video collections as a stream of paged lists built from the repository's data source
 * factory. A null parameter throws at once, when invoke is called. Otherwise, each collection of
 * the returned cold flow builds a fresh VideoPlayerPositionSource and launches collectors of its
 * positions and states into the parameter's scope. It then builds paged lists that use that source
 * as the boundary callback and forwards them downstream.
 */
package com.weldaza.fma.feature.video.interactor

import androidx.paging.PagedList
import app.video.model.VideoCollectionEntity
import app.video.model.VideoRepository
import app.cache.request.VideoLibraryCallbackParams
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.feature.video.VideoPlayerPositionSource
import com.weldaza.fma.feature.video.interactor.param.GetVideoCollectionParam
import com.weldaza.fma.paging.FlowPagedListBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Builds a [Flow] of [PagedList] of [VideoCollectionEntity] from the
 * DataSource.Factory of [VideoRepository], loading pages of five items.
 * Requires a non-null [GetVideoCollectionParam].
 */
class VideoCollectionPagedList(
    private val virtualWellnessRepository: VideoRepository,
) : UseCase2<GetVideoCollectionParam, PagedList<VideoCollectionEntity>> {

    /**
     * Pages hold five items and placeholders are off, so each list contains only items that have
     * already loaded.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(5)
        .setEnablePlaceholders(false)
        .build()

    override operator fun invoke(
        param: GetVideoCollectionParam?,
    ): Flow<PagedList<VideoCollectionEntity>> = param?.let { safeParam ->
        flow {
            val categoryFlow = virtualWellnessRepository.getStudioCategories()
            val params = VideoLibraryCallbackParams(5)
            val dataSourceFactory = virtualWellnessRepository.getVideoCollectionDataSource()

            val videoPositionDataSourceFactory = VideoPlayerPositionSource(
                safeParam.scope,
                virtualWellnessRepository,
                categoryFlow,
                params
            )
            // launchIn ties this collector to the parameter's scope, not to the downstream
            // collector. It keeps running after the paged-list flow is cancelled, until that scope
            // ends; the states collector below behaves the same way.
            videoPositionDataSourceFactory.positions()
                .onEach { safeParam.onEachCollection(it) }
                .launchIn(safeParam.scope)
            videoPositionDataSourceFactory.states()
                .onEach { safeParam.onEachState(it) }
                .launchIn(safeParam.scope)

            // Each built list is re-emitted to this flow's own collector.
            FlowPagedListBuilder(
                dataSourceFactory,
                pagedListConfig,
                boundaryCallback = videoPositionDataSourceFactory,
            ).build()
                .collect(this)
        }
    } ?: throw IllegalArgumentException("Missing GetVideoCollectionPagedListParam param value")
}
