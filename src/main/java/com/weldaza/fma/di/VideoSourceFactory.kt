package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.VideoCollectionReloader
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoCollectionReloader.
 */
internal object VideoSourceFactory : (c, a) -> VideoCollectionReloader {

    override fun invoke(scope: c, parameters: a): VideoCollectionReloader =
        VideoCollectionReloader(
            scope.i(VideoRepository::class, null, null)
        )
}
