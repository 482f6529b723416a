/*
 * Creates GetNewVideosCollection, aliased NewVideosCollection, from the login status interactor
 * imported as ProfileProvider and from the VideoRepository. VideoFeatureFactory resolves this type
 * for VideoCategoriesViewModel.
 */
package com.weldaza.fma.di

import app.video.model.VideoRepository
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus as ProfileProvider
import com.weldaza.fma.feature.video.interactor.GetNewVideosCollection as NewVideosCollection
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates instances of NewVideosCollection.
 */
internal object VideoProgressFactory : (Scope, DefinitionParameters) -> NewVideosCollection {

    /**
     * Order matters: the login status interactor goes first and the repository second.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewVideosCollection =
        NewVideosCollection(
            scope.get(ProfileProvider::class, null, null),
            scope.get(VideoRepository::class, null, null)
        )
}
