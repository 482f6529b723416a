/*
 * Supplies ReloadVideosInCategory to Koin, built on the VideoRepository from the resolving scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.ReloadVideosInCategory
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of ReloadVideosInCategory.
 */
internal object VideoSessionFactory : (c, a) -> ReloadVideosInCategory {

    /**
     * The repository is resolved by class alone, with a null qualifier and null parameters.
     */
    override fun invoke(scope: c, parameters: a): ReloadVideosInCategory =
        ReloadVideosInCategory(
            scope.get(VideoRepository::class, null, null)
        )
}
