/*
 * Koin definition for EditProfileViewModel, built from four scope lookups: GetUserPhotoUri,
 * SubmitPendingProfileChangeIntention, LoginConfig and GetEditProfileView.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.EditProfileViewModel
import com.weldaza.fma.feature.profile.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.interactor.GetUserPhotoUri
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention

/** Builds [EditProfileViewModel]. */
internal class ProfileViewModelDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> EditProfileViewModel {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EditProfileViewModel {
        // ProfileRepositoryDefinition builds GetUserPhotoUri, so when that definition is the
        // registered one, resolving this view model also pulls in UserRepository. Parameters are
        // ignored.
        return EditProfileViewModel(
            scope.get(GetUserPhotoUri::class, null, null),
            scope.get(SubmitPendingProfileChangeIntention::class, null, null),
            scope.get(LoginConfig::class, null, null),
            scope.get(GetEditProfileView::class, null, null)
        )
    }
}
