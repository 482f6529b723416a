/*
 * Koin definition for LiabilityWaiverAgreementState, an import alias of
 * GetClientLiabilityWaiverAgreementState. Its sole dependency, GetClientInformation, comes from
 * the calling scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetClientLiabilityWaiverAgreementState as LiabilityWaiverAgreementState

/** Builds [LiabilityWaiverAgreementState]. */
internal class ProfileLinkDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> LiabilityWaiverAgreementState {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LiabilityWaiverAgreementState {
        // The alias applies only within this file, and the constructed type is
        // GetClientLiabilityWaiverAgreementState itself.
        return LiabilityWaiverAgreementState(
            scope.get(GetClientInformation::class, null, null)
        )
    }
}
