/*
 * Builds the VideoCollectionReloader that VideoFeatureFactory hands to VideoCategoriesViewModel,
 * backed by the scope's VideoRepository.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.VideoCollectionReloader
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of VideoCollectionReloader.
 */
internal object VideoSourceFactory : (c, a) -> VideoCollectionReloader {

    /**
     * Koin throws at resolution time if no default VideoRepository definition can be reached.
     */
    override fun invoke(scope: c, parameters: a): VideoCollectionReloader =
        VideoCollectionReloader(
            scope.get(VideoRepository::class, null, null)
        )
}
