/*
 * Builds a GetLastKnownVideoState, imported here as LastKnownVideoState, from the VideoRepository
 * found in the calling Koin scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.GetLastKnownVideoState as LastKnownVideoState
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of LastKnownVideoState.
 */
internal object VideoCacheFactory : (c, a) -> LastKnownVideoState {

    /**
     * Koin throws at resolution time if no unqualified VideoRepository definition can be reached
     * from this scope.
     */
    override fun invoke(scope: c, parameters: a): LastKnownVideoState =
        LastKnownVideoState(
            scope.get(VideoRepository::class, null, null)
        )
}
