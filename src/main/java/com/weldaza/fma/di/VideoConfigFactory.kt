/*
 * Supplies SendVideoEvent instances to Koin, each wired to the VideoRepository of the resolving
 * scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.SendVideoEvent
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of SendVideoEvent.
 */
internal object VideoConfigFactory : (c, a) -> SendVideoEvent {

    /**
     * Each call asks the scope for the unqualified VideoRepository and passes it as the only
     * constructor argument.
     */
    override fun invoke(scope: c, parameters: a): SendVideoEvent =
        SendVideoEvent(scope.get(VideoRepository::class, null, null))
}
