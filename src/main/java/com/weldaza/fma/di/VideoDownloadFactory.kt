package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.CategoryVideosPagedList
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of CategoryVideosPagedList.
 */
internal object VideoDownloadFactory : (c, a) -> CategoryVideosPagedList {

    override fun invoke(scope: c, parameters: a): CategoryVideosPagedList =
        CategoryVideosPagedList(
            scope.get(VideoRepository::class, null, null)
        )
}
