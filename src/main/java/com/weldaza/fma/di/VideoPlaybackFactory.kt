/*
 * Builds VideoPlayerPositionFlow from the ExoPlayer, VideoPlayerStateFlow and VideoControls found
 * in the Koin scope. The state flow can come from VideoPlayerFactory, which wraps the same
 * ExoPlayer type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.video.interactor.VideoControls
import com.weldaza.fma.feature.video.interactor.VideoPlayerPositionFlow
import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.ExoPlayer as n0
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of VideoPlayerPositionFlow.
 */
internal object VideoPlaybackFactory : (c, a) -> VideoPlayerPositionFlow {
    /**
     * The arguments are positional: the player first, then the state flow, then the controls.
     */
    override fun invoke(scope: c, parameters: a): VideoPlayerPositionFlow =
        VideoPlayerPositionFlow(
            scope.get(n0::class, null, null),
            scope.get(VideoPlayerStateFlow::class, null, null),
            scope.get(VideoControls::class, null, null)
        )
}
