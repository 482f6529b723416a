/*
 * Koin definition that assembles GetReferralTypes from three collaborators resolved out of the
 * calling scope. It can only run where GetSelectedLocation, ProfileConfigurationRepository and
 * GetRequiredProfileFields are all registered.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields

/** Builds [GetReferralTypes]. */
internal class LocationDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetReferralTypes {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetReferralTypes {
        // Arguments are positional and must follow the constructor's order. The
        // DefinitionParameters are never read.
        return GetReferralTypes(
            scope.get(GetSelectedLocation::class, null, null),
            scope.get(ProfileConfigurationRepository::class, null, null),
            scope.get(GetRequiredProfileFields::class, null, null)
        )
    }
}
