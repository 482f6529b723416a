/*
 * Pairs a video category with its paged videos. Inside a cold flow, it looks up the category by id
 * and starts the paged-list use case for that category. It passes along the caller's page size,
 * callbacks and scope, then re-emits each paged result together with the same category.
 */
package com.weldaza.fma.feature.video.interactor

import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.feature.video.interactor.GetCategoryVideosPagedList as CategoryVideosPagedList
import com.weldaza.fma.feature.video.interactor.GetVideoCategory as VideoCategoryLookup
import com.weldaza.fma.feature.video.domain.interactor.model.CategoryWithPagedVideosList
import com.weldaza.fma.feature.video.domain.interactor.param.GetCategoryVideosPagedListParam as CategoryVideosPagedListParam
import com.weldaza.fma.feature.video.domain.interactor.param.GetCategoryInformationAndVideosPagedListParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Returns a Flow of [CategoryWithPagedVideosList]
 */
class GetCategoryInformationAndVideosPagedList(
    private val getVideoCategory: VideoCategoryLookup,
    private val getCategoryVideosPagedList: CategoryVideosPagedList
) : FlowUseCase<GetCategoryInformationAndVideosPagedListParam?, CategoryWithPagedVideosList> {

    override operator fun invoke(param: GetCategoryInformationAndVideosPagedListParam?): Flow<CategoryWithPagedVideosList> =
        flow {
            // Because this check sits inside the flow builder, a null param fails only when the
            // flow is collected, not when invoke is called.
            if (param == null) throw IllegalArgumentException()
            val category =
                getVideoCategory(param.categoryId)
                    .categoryEntity

            // Each collection does one category lookup, and every result from the inner flow is
            // wrapped with that lookup's category.
            getCategoryVideosPagedList(
                CategoryVideosPagedListParam(
                    category,
                    param.pageSize,
                    param.fetchingZeroCallback,
                    param.fetchingMoreCallback,
                    param.scope
                )
            ).collect { result ->
                emit(
                    CategoryWithPagedVideosList(
                        category,
                        result
                    )
                )
            }
        }
}
