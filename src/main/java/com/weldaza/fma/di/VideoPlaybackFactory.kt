package com.weldaza.fma.di

import com.weldaza.fma.feature.video.interactor.VideoControls
import com.weldaza.fma.feature.video.interactor.VideoPlayerPositionFlow
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.n0
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoPlayerPositionFlow.
 */
internal object VideoPlaybackFactory : (c, a) -> VideoPlayerPositionFlow {
    override fun invoke(scope: c, parameters: a): VideoPlayerPositionFlow =
        VideoPlayerPositionFlow(
            scope.i(n0::class, null, null),
            scope.i(VideoPlayerStateFlow::class, null, null),
            scope.i(VideoControls::class, null, null)
        )
}
