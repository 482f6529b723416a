/*
 * Koin definition that creates GetUserPhotoUri around the scope's UserRepository.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.interactor.GetUserPhotoUri

/** Builds [GetUserPhotoUri]. */
internal class ProfileRepositoryDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetUserPhotoUri {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetUserPhotoUri {
        // The EditProfileViewModel definition requests GetUserPhotoUri from the scope, and this
        // class builds that type.
        return GetUserPhotoUri(
            scope.get(UserRepository::class, null, null)
        )
    }
}
