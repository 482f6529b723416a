package com.weldaza.fma.feature.video.domain.interactor.param

import com.weldaza.fma.autofill.common.paging.state.LoadState
import kotlinx.coroutines.CoroutineScope

/**
 * Parameter of GetCategoryInformationAndVideosPagedList: the category [categoryId] whose videos are paged
 * [pageSize] at a time in [scope], with the load states of the first page and of the next ones.
 */
data class GetCategoryInformationAndVideosPagedListParam(
    val categoryId: String?,
    val pageSize: Int,
    val fetchingZeroCallback: (LoadState) -> Unit,
    val fetchingMoreCallback: (LoadState) -> Unit,
    val scope: CoroutineScope
)
