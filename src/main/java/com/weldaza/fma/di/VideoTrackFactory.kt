package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.UpdateLastKnownVideoState
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of UpdateLastKnownVideoState.
 */
internal object VideoTrackFactory : (c, a) -> UpdateLastKnownVideoState {

    override fun invoke(scope: c, parameters: a): UpdateLastKnownVideoState =
        UpdateLastKnownVideoState(
            scope.i(VideoRepository::class, null, null)
        )
}
