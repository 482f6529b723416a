/*
 * Builds a VideoCollectionPagedList for Koin, taking its only dependency, the VideoRepository,
 * from the resolving scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.VideoCollectionPagedList
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Creates instances of VideoCollectionPagedList. */
internal object VideoAnalyticsFactory : (Scope, DefinitionParameters) -> VideoCollectionPagedList {

    /**
     * The null qualifier asks Koin for the unqualified VideoRepository definition, and no
     * parameters are passed along.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoCollectionPagedList =
        VideoCollectionPagedList(scope.get(VideoRepository::class, null, null))
}
