package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileEditorFactory :
    Function2<c, a, ProfileViewModel> {

    override fun invoke(scopedParams: c, params: a): ProfileViewModel =
        ProfileViewModel(
            userLoginStatus = scopedParams.i(UserLoginStatus::class, null, null),
            getUserInfoWithVisitCount = scopedParams.i(GetUserInfoWithVisitCount::class, null, null),
            getSiteSettings = scopedParams.i(GetSiteSettings::class, null, null),
            getClientInformation = scopedParams.i(GetClientInformation::class, null, null)
        )
}
