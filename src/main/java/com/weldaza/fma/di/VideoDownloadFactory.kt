package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.CategoryVideosPagedList
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of CategoryVideosPagedList.
 */
internal object VideoDownloadFactory : (c, a) -> CategoryVideosPagedList {

    override fun invoke(scope: c, parameters: a): CategoryVideosPagedList =
        CategoryVideosPagedList(
            scope.i(VideoRepository::class, null, null)
        )
}
