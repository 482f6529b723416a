package com.weldaza.fma.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The video use cases over the video repository and the shared player (the holder's name is an anonymisation leftover).
 */
object VideoPlayerStateFlow {

    /**
     * Every entry is a factory, so each lookup builds a new object and none is kept between
     * lookups.
     */
    fun create(): Module = module {
        factory { VideoPlayerFactory(this, it) }
        factory { VideoSourceFactory(this, it) }
        factory { VideoConfigFactory(this, it) }
        factory { VideoTrackFactory(this, it) }
        factory { VideoCacheFactory(this, it) }
        factory { VideoSubtitleFactory(this, it) }
        factory { VideoSessionFactory(this, it) }
        factory { VideoLoaderFactory(this, it) }
    }
}
