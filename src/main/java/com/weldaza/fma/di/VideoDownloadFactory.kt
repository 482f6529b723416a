/*
 * Builds GetCategoryVideosPagedList, used here under the name CategoryVideosPagedList, as a Koin
 * definition whose only input is the VideoRepository.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.GetCategoryVideosPagedList as CategoryVideosPagedList
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of CategoryVideosPagedList.
 */
internal object VideoDownloadFactory : (Scope, DefinitionParameters) -> CategoryVideosPagedList {

    /**
     * The qualifier and parameter arguments of scope.get are both null, so Koin looks up the
     * default VideoRepository binding and passes it nothing.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryVideosPagedList =
        CategoryVideosPagedList(
            scope.get(VideoRepository::class, null, null)
        )
}
