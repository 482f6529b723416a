package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.ReloadVideosInCategory
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of ReloadVideosInCategory.
 */
internal object VideoSessionFactory : (c, a) -> ReloadVideosInCategory {

    override fun invoke(scope: c, parameters: a): ReloadVideosInCategory =
        ReloadVideosInCategory(
            scope.i(VideoRepository::class, null, null)
        )
}
