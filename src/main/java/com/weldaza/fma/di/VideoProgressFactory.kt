package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.profile.domain.interactor.ProfileProvider
import com.weldaza.fma.feature.video.interactor.NewVideosCollection
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of NewVideosCollection.
 */
internal object VideoProgressFactory : (c, a) -> NewVideosCollection {

    override fun invoke(scope: c, parameters: a): NewVideosCollection =
        NewVideosCollection(
            scope.i(ProfileProvider::class, null, null),
            scope.i(VideoRepository::class, null, null)
        )
}
