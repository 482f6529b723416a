package com.weldaza.fma.di

import app.cache.player.PlayerPositionProvider
import app.cache.player.PlayerStateProvider
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.video.interactor.SendVideoEvent
import com.weldaza.fma.feature.video.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.weldaza.fma.feature.video.interactor.CurrentDateTimeProvider as VideoStorage
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of TrackVideoEvents.
 */
internal object VideoStateFactory : (c, a) -> TrackVideoEvents {
    // The last constructor argument keeps its default value.
    override fun invoke(scope: c, parameters: a): TrackVideoEvents =
        TrackVideoEvents(
            scope.get(PlayerPositionProvider::class, null, null),
            scope.get(PlayerStateProvider::class, null, null),
            scope.get(VideoPlayerStateFlow::class, null, null),
            scope.get(SendVideoEvent::class, null, null),
            scope.get(DispatcherProvider::class, null, null),
            scope.get(VideoStorage::class, null, null)
        )
}
