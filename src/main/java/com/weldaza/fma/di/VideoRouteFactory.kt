/*
 * Builds VideoPlayerViewModel and, unlike the other factories here, reads a caller-supplied
 * parameter, the video id. The ExoPlayer, readers and writers of the last known state, gym info, a
 * cache data source factory, the player state and position flows, event tracking and the
 * dispatcher provider all come from the Koin scope. Named arguments bind each value to its
 * constructor slot, so their order here does not matter.
 */
package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.VideoPlayerViewModel
import com.weldaza.fma.feature.video.interactor.GetLastKnownVideoState as LastKnownVideoState
import com.weldaza.fma.feature.video.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.feature.video.interactor.VideoPlayerPositionFlow
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.ExoPlayer as n0
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of VideoPlayerViewModel.
 */
internal object VideoRouteFactory : (c, a) -> VideoPlayerViewModel {
    /**
     * The video id must be given as the first definition parameter when the view model is
     * requested, for example with parametersOf(videoId).
     */
    override fun invoke(scope: c, parameters: a): VideoPlayerViewModel =
        VideoPlayerViewModel(
            videoId = parameters.get(0),
            videoPlayer = scope.get(n0::class, null, null),
            updateLastKnownVideoState = scope.get(UpdateLastKnownVideoState::class, null, null),
            getLastKnownVideoState = scope.get(LastKnownVideoState::class, null, null),
            getGymInfo = scope.get(GetSelectedGymInfo::class, null, null),
            dataSourceFactory = scope.get(CacheDataSource.Factory::class, null, null),
            getVideoPlayerStateFlow = scope.get(VideoPlayerStateFlow::class, null, null),
            getVideoPlayerPositionFlow = scope.get(VideoPlayerPositionFlow::class, null, null),
            trackVideoEvents = scope.get(TrackVideoEvents::class, null, null),
            dispatcherProvider = scope.get(DispatcherProvider::class, null, null)
        )
}
