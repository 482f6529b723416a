package com.weldaza.fma.di

import app.cache.player.PlayerPositionProvider
import app.cache.player.PlayerStateProvider
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.video.domain.interactor.SendVideoEvent
import com.weldaza.fma.feature.video.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.weldaza.fma.feature.video.interactor.VideoStorage
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of TrackVideoEvents.
 */
internal object VideoStateFactory : (c, a) -> TrackVideoEvents {
    // The last constructor argument keeps its default value.
    override fun invoke(scope: c, parameters: a): TrackVideoEvents =
        TrackVideoEvents(
            scope.i(PlayerPositionProvider::class, null, null),
            scope.i(PlayerStateProvider::class, null, null),
            scope.i(VideoPlayerStateFlow::class, null, null),
            scope.i(SendVideoEvent::class, null, null),
            scope.i(DispatcherProvider::class, null, null),
            scope.i(VideoStorage::class, null, null)
        )
}
