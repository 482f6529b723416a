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
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoPlayerViewModel.
 */
internal object VideoRouteFactory : (c, a) -> VideoPlayerViewModel {
    override fun invoke(scope: c, parameters: a): VideoPlayerViewModel =
        VideoPlayerViewModel(
            videoId = parameters.a(0, String::class),
            player = scope.i(n0::class, null, null),
            updateLastKnownVideoState = scope.i(UpdateLastKnownVideoState::class, null, null),
            getLastKnownVideoState = scope.i(LastKnownVideoState::class, null, null),
            getSelectedGymInfo = scope.i(GetSelectedGymInfo::class, null, null),
            httpDataSourceFactory = scope.i(com.google.android.exoplayer2.upstream.m0.e_2.c::class, null, null),
            videoPlayerStateFlow = scope.i(VideoPlayerStateFlow::class, null, null),
            videoPlayerPositionFlow = scope.i(VideoPlayerPositionFlow::class, null, null),
            trackVideoEvents = scope.i(TrackVideoEvents::class, null, null),
            dispatcherProvider = scope.i(DispatcherProvider::class, null, null)
        )
}
