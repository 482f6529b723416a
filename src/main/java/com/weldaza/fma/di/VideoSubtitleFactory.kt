/*
 * Creates GetVideoCategory, imported as VideoCategoryLookup, for Koin from the VideoRepository
 * held by the resolving scope.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.video.interactor.GetVideoCategory as VideoCategoryLookup
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

/**
 * Creates instances of VideoCategoryLookup.
 */
internal object VideoSubtitleFactory : (c, a) -> VideoCategoryLookup {

    /**
     * The lookup's only constructor argument is that repository.
     */
    override fun invoke(scope: c, parameters: a): VideoCategoryLookup =
        VideoCategoryLookup(scope.get(VideoRepository::class, null, null))
}
