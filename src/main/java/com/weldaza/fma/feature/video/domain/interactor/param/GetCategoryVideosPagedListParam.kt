/*
 * Carries the inputs of a paged category-video query: category, page size, coroutine scope, and
 * two separate load-state callbacks.
 */
package com.weldaza.fma.feature.video.domain.interactor.param

import app.video.model.CategoryEntity
import com.weldaza.fma.autofill.common.paging.state.LoadState as PagingState
import kotlinx.coroutines.CoroutineScope

data class GetCategoryVideosPagedListParam(
    val category: CategoryEntity,
    val pageSize: Int,
    val fetchingZeroCallback: (PagingState) -> Unit,
    val fetchingMoreCallback: (PagingState) -> Unit,
    val scope: CoroutineScope
)
