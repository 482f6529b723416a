/*
 * Pairs a category with a paged list of video entities so both travel as one value.
 */
package com.weldaza.fma.feature.video.domain.interactor.model

import androidx.paging.PagedList
import app.video.model.CategoryEntity
import app.video.model.VideoEntity

data class CategoryWithPagedVideosList(
    val category: CategoryEntity,
    val videosPagedList: PagedList<VideoEntity>
)
