package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.LastKnownVideoState
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of LastKnownVideoState.
 */
internal object VideoCacheFactory : (c, a) -> LastKnownVideoState {

    override fun invoke(scope: c, parameters: a): LastKnownVideoState =
        LastKnownVideoState(
            scope.i(VideoRepository::class, null, null)
        )
}
