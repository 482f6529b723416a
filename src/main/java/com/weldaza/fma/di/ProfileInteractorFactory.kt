/*
 * Assembles a new GetEditProfileView on each call from twelve interactors resolved out of the Koin
 * scope. They cover client data, required fields, countries, provinces, identity, the liability
 * waiver, gym settings, region, gender options, referral types, pending profile changes and the
 * create-profile setting.
 */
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
import com.weldaza.fma.feature.profile.interactor.GetUserIdentityInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Two arguments take types whose names differ from the parameter names: ObserveClientProfile fills
 * getPendingProfileUpdate and GetRequiredProfileFields fills getRequiredFields.
 */
internal object ProfileInteractorFactory :
    Function2<Scope, DefinitionParameters, GetEditProfileView> {
    /**
     * Every lookup passes a null qualifier and null parameters, so each interactor is the default
     * definition for its type. Kotlin evaluates the arguments in the order written, and a missing
     * definition throws before GetEditProfileView is constructed.
     */
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): GetEditProfileView = GetEditProfileView(
        getClientInformation = scopedParams.get(GetClientInformation::class, null, null),
        getRequiredFields = scopedParams.get(GetRequiredProfileFields::class, null, null),
        getCountries = scopedParams.get(GetCountries::class, null, null),
        getProvinces = scopedParams.get(GetProvinces::class, null, null),
        getUserIdentityInfo = scopedParams.get(GetUserIdentityInfo::class, null, null),
        getLiabilityWaiver = scopedParams.get(GetLiabilityWaiver::class, null, null),
        getGymSettings = scopedParams.get(GetGymSettings::class, null, null),
        getUserRegion = scopedParams.get(GetUserRegion::class, null, null),
        getGenderOptions = scopedParams.get(GetGenderOptions::class, null, null),
        getReferralTypes = scopedParams.get(GetReferralTypes::class, null, null),
        getPendingProfileUpdate = scopedParams.get(ObserveClientProfile::class, null, null),
        getAllowCreateProfileSetting = scopedParams.get(GetAllowCreateProfileSetting::class, null, null)
    )
}
