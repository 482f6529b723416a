/*
 * Wraps the scope's GetSelectedGymInfo in a new GetSelectedSiteId, so resolving the site id
 * interactor also resolves GetSelectedGymInfo and its dependencies.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationRepositoryFactory2 : (Scope, DefinitionParameters) -> GetSelectedSiteId {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSelectedSiteId {
        return GetSelectedSiteId(scope.get<GetSelectedGymInfo>())
    }
}
