package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.domain.interactor.SendVideoEvent
import h.b.c.j.a
import h.b.c.m.c

/**
 * Creates instances of SendVideoEvent.
 */
internal object VideoConfigFactory : (c, a) -> SendVideoEvent {

    override fun invoke(scope: c, parameters: a): SendVideoEvent =
        SendVideoEvent(scope.i(VideoRepository::class, null, null))
}
