/*
 * Creates GetRequiredProfileFields for Koin from the GetSelectedSiteId use case and the
 * ProfileConfigurationRepository.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileLocationSyncProvider :
    Function2<Scope, DefinitionParameters, GetRequiredProfileFields> {
    /**
     * Both are resolved from the requesting scope in constructor order. The definition parameters
     * are ignored, and a missing definition makes Koin's get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRequiredProfileFields =
        GetRequiredProfileFields(
            scope.get<GetSelectedSiteId>(),
            scope.get<ProfileConfigurationRepository>(),
        )
}
