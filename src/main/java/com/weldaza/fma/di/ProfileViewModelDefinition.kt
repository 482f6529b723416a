package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.EditProfileViewModel
import com.weldaza.fma.feature.profile.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.interactor.GetUserPhotoUri
import com.weldaza.fma.feature.profile.interactor.SubmitPendingProfileChangeIntention

/** Builds [EditProfileViewModel]. */
internal class ProfileViewModelDefinition : (h.b.c.m.c, h.b.c.j.a) -> EditProfileViewModel {
    override fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): EditProfileViewModel {
        return EditProfileViewModel(
            scope.i(GetUserPhotoUri::class, null, null),
            scope.i(SubmitPendingProfileChangeIntention::class, null, null),
            scope.i(LoginConfig::class, null, null),
            scope.i(GetEditProfileView::class, null, null)
        )
    }
}
