/*
 * Koin definition whose ProfileEditorValidator comes from provideProfileFormViewModel rather than
 * a constructor call, fed with five dependencies resolved from the current scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator

/**
 * Every get passes a null qualifier and null parameters, so each type's default registration is
 * used and the incoming DefinitionParameters are ignored.
 */
val ProfileScreenDefinition2: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ProfileEditorValidator = {
    provideProfileFormViewModel(
        get(ProfileRepository::class, null, null),
        get(GetGenderOptions::class, null, null),
        get(GetRequiredProfileFields::class, null, null),
        get(GetLiabilityWaiver::class, null, null),
        get(GetReferralTypes::class, null, null)
    )
}
