/*
 * Koin definition for GetLiabilityWaiver. It combines GetSelectedSiteId with
 * ProfileConfigurationRepository, both looked up unqualified from the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetLiabilityWaiver

/** Builds [GetLiabilityWaiver]. */
internal class ProfileStateDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetLiabilityWaiver {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetLiabilityWaiver {
        // LocationDefinition also injects ProfileConfigurationRepository, into GetReferralTypes.
        // Whether the two share an instance depends on how that type is registered.
        return GetLiabilityWaiver(
            scope.get(GetSelectedSiteId::class, null, null),
            scope.get(ProfileConfigurationRepository::class, null, null)
        )
    }
}
