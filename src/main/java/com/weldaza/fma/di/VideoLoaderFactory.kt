package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.domain.GetVideoDetails
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of GetVideoDetails.
 */
internal object VideoLoaderFactory : (c, a) -> GetVideoDetails {

    override fun invoke(scope: c, parameters: a): GetVideoDetails =
        GetVideoDetails(
            scope.i(VideoRepository::class, null, null)
        )
}
