package com.weldaza.fma.di

import com.weldaza.fma.data.repository.GenderOptionsRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.galrelor.connect.utils.DataBindingBase

val ProfileLocationDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> GetGenderOptions = {
    GetGenderOptions(
        i(GetSelectedLocation::class, null, null),
        i(GenderOptionsRepository::class, null, null),
        i(GetFallbackGenderOption::class, null, null),
        i(DataBindingBase::class, null, null),
        i(GetRequiredProfileFields::class, null, null)
    )
}
