/*
 * Produces GetVideoDetails for Koin and hands it the VideoRepository from the resolving scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.domain.GetVideoDetails
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of GetVideoDetails.
 */
internal object VideoLoaderFactory : (c, a) -> GetVideoDetails {

    /**
     * Resolution throws in Koin when the scope has no unqualified VideoRepository definition.
     */
    override fun invoke(scope: c, parameters: a): GetVideoDetails =
        GetVideoDetails(
            scope.get(VideoRepository::class, null, null)
        )
}
