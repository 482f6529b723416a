package com.weldaza.fma.di

import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.n0
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoPlayerStateFlow.
 */
internal object VideoPlayerFactory : (c, a) -> VideoPlayerStateFlow {
    override fun invoke(scope: c, parameters: a): VideoPlayerStateFlow =
        VideoPlayerStateFlow(scope.i(n0::class, null, null))
}
