/*
 * Assembles GetClientProfile from four use cases: GetClientInformation, GetUserRegion,
 * GetGenderOptions and GetReferralTypes, each resolved from the requesting Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.interactor.GetUserRegion
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileUseCaseBundleProvider : Function2<Scope, DefinitionParameters, GetClientProfile> {
    /**
     * The lookups run in constructor order, and all four definitions must exist, or Koin's get
     * throws before GetClientProfile is constructed. The definition parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientProfile =
        GetClientProfile(
            scope.get<GetClientInformation>(),
            scope.get<GetUserRegion>(),
            scope.get<GetGenderOptions>(),
            scope.get<GetReferralTypes>(),
        )
}
