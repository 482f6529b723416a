/*
 * Koin definition that builds GetGenderOptions from five dependencies resolved by type from the
 * current scope, each with no qualifier, and ignores the DefinitionParameters passed in.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.GenderOptionsRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.galrelor.connect.utils.VolleyErrorParser

/**
 * Arguments are positional and must follow the GetGenderOptions constructor order; if any of the
 * five types has no registration, resolution throws when this definition runs.
 */
val ProfileLocationDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> GetGenderOptions = {
    GetGenderOptions(
        get(GetSelectedLocation::class, null, null),
        get(GenderOptionsRepository::class, null, null),
        get(GetFallbackGenderOption::class, null, null),
        get(VolleyErrorParser::class, null, null),
        get(GetRequiredProfileFields::class, null, null)
    )
}
