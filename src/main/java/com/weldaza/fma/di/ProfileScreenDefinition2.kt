package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

val ProfileScreenDefinition2: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ProfileEditorValidator = {
    provideProfileFormViewModel(
        i(ProfileRepository::class, null, null),
        i(GetGenderOptions::class, null, null),
        i(GetRequiredProfileFields::class, null, null),
        i(GetReferralTypes::class, null, null),
        i(GetLiabilityWaiver::class, null, null)
    )
}
