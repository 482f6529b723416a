package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.GetCountries
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetEditProfileView
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.GetUserRegion
import com.weldaza.fma.feature.profile.interactor.ObserveClientProfile
import com.weldaza.fma.feature.profile.interactor.UserIdentityInfo
import h.b.c.j.a
import h.b.c.m.c

internal object ProfileInteractorFactory :
    Function2<c, a, GetEditProfileView> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetEditProfileView = GetEditProfileView(
        clientInformation = scopedParams.i(GetClientInformation::class, null, null),
        requiredProfileFields = scopedParams.i(GetRequiredProfileFields::class, null, null),
        countries = scopedParams.i(GetCountries::class, null, null),
        provinces = scopedParams.i(GetProvinces::class, null, null),
        userIdentityInfo = scopedParams.i(UserIdentityInfo::class, null, null),
        liabilityWaiver = scopedParams.i(GetLiabilityWaiver::class, null, null),
        gymSettings = scopedParams.i(GetGymSettings::class, null, null),
        userRegion = scopedParams.i(GetUserRegion::class, null, null),
        genderOptions = scopedParams.i(GetGenderOptions::class, null, null),
        referralTypes = scopedParams.i(GetReferralTypes::class, null, null),
        observeClientProfile = scopedParams.i(ObserveClientProfile::class, null, null),
        allowCreateProfileSetting = scopedParams.i(GetAllowCreateProfileSetting::class, null, null)
    )
}
