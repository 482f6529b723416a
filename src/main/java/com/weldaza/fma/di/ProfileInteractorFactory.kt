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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileInteractorFactory :
    Function2<c, a, GetEditProfileView> {
    override fun invoke(
        scopedParams: c,
        params: a
    ): GetEditProfileView = GetEditProfileView(
        clientInformation = scopedParams.get(GetClientInformation::class, null, null),
        requiredProfileFields = scopedParams.get(GetRequiredProfileFields::class, null, null),
        countries = scopedParams.get(GetCountries::class, null, null),
        provinces = scopedParams.get(GetProvinces::class, null, null),
        userIdentityInfo = scopedParams.get(UserIdentityInfo::class, null, null),
        liabilityWaiver = scopedParams.get(GetLiabilityWaiver::class, null, null),
        gymSettings = scopedParams.get(GetGymSettings::class, null, null),
        userRegion = scopedParams.get(GetUserRegion::class, null, null),
        genderOptions = scopedParams.get(GetGenderOptions::class, null, null),
        referralTypes = scopedParams.get(GetReferralTypes::class, null, null),
        observeClientProfile = scopedParams.get(ObserveClientProfile::class, null, null),
        allowCreateProfileSetting = scopedParams.get(GetAllowCreateProfileSetting::class, null, null)
    )
}
