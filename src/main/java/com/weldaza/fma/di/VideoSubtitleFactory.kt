package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.VideoCategoryLookup
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of VideoCategoryLookup.
 */
internal object VideoSubtitleFactory : (c, a) -> VideoCategoryLookup {

    override fun invoke(scope: c, parameters: a): VideoCategoryLookup =
        VideoCategoryLookup(scope.i(VideoRepository::class, null, null))
}
