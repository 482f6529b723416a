/*
 * Builds UpdateLastKnownVideoState, which VideoRouteFactory passes to VideoPlayerViewModel, from
 * the scope's VideoRepository.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.UpdateLastKnownVideoState
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of UpdateLastKnownVideoState.
 */
internal object VideoTrackFactory : (c, a) -> UpdateLastKnownVideoState {

    /**
     * Resolves the repository with no qualifier and no parameters, so the default binding is used.
     */
    override fun invoke(scope: c, parameters: a): UpdateLastKnownVideoState =
        UpdateLastKnownVideoState(
            scope.get(VideoRepository::class, null, null)
        )
}
