package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.profile.domain.interactor.ProfileProvider
import com.weldaza.fma.feature.video.interactor.NewVideosCollection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of NewVideosCollection.
 */
internal object VideoProgressFactory : (c, a) -> NewVideosCollection {

    override fun invoke(scope: c, parameters: a): NewVideosCollection =
        NewVideosCollection(
            scope.get(ProfileProvider::class, null, null),
            scope.get(VideoRepository::class, null, null)
        )
}
