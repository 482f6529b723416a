package com.weldaza.fma.di

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.VideoPlayerViewModel
import com.weldaza.fma.feature.video.interactor.LastKnownVideoState
import com.weldaza.fma.feature.video.interactor.TrackVideoEvents
import com.weldaza.fma.feature.video.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.feature.video.interactor.VideoPlayerPositionFlow
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.n0
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of VideoPlayerViewModel.
 */
internal object VideoRouteFactory : (c, a) -> VideoPlayerViewModel {
    override fun invoke(scope: c, parameters: a): VideoPlayerViewModel =
        VideoPlayerViewModel(
            videoId = parameters.a(0, String::class),
            player = scope.get(n0::class, null, null),
            updateLastKnownVideoState = scope.get(UpdateLastKnownVideoState::class, null, null),
            getLastKnownVideoState = scope.get(LastKnownVideoState::class, null, null),
            getSelectedGymInfo = scope.get(GetSelectedGymInfo::class, null, null),
            httpDataSourceFactory = scope.get(com.google.android.exoplayer2.upstream.m0.e_2.c::class, null, null),
            videoPlayerStateFlow = scope.get(VideoPlayerStateFlow::class, null, null),
            videoPlayerPositionFlow = scope.get(VideoPlayerPositionFlow::class, null, null),
            trackVideoEvents = scope.get(TrackVideoEvents::class, null, null),
            dispatcherProvider = scope.get(DispatcherProvider::class, null, null)
        )
}
