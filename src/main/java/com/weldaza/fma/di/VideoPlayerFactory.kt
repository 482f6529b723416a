/*
 * Wraps the scope's ExoPlayer in a VideoPlayerStateFlow for Koin.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.video.interactor.VideoPlayerStateFlow
import com.google.android.exoplayer2.ExoPlayer
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of VideoPlayerStateFlow.
 */
internal object VideoPlayerFactory : (c, a) -> VideoPlayerStateFlow {
    /**
     * The player is looked up by class with no qualifier, so the default ExoPlayer binding is the
     * one wrapped.
     */
    override fun invoke(scope: c, parameters: a): VideoPlayerStateFlow =
        VideoPlayerStateFlow(scope.get(ExoPlayer::class, null, null))
}
