package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.VideoCollectionPagedList
import h.b.c.j.a
import h.b.c.m.c

/** Creates instances of VideoCollectionPagedList. */
internal object VideoAnalyticsFactory : (c, a) -> VideoCollectionPagedList {

    override fun invoke(scope: c, parameters: a): VideoCollectionPagedList =
        VideoCollectionPagedList(scope.i(VideoRepository::class, null, null))
}
