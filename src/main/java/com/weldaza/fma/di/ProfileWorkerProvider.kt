/*
 * Builds GetInactivePasses for Koin from GetUserId, UserPassesRepository and GetUserSiteIds, taken
 * from the requesting scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserPassesRepository
import com.weldaza.fma.feature.profile.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetUserSiteIds
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileWorkerProvider : Function2<Scope, DefinitionParameters, GetInactivePasses> {
    /**
     * This mirrors ProfileStateProvider's GetActivePasses, using identical dependencies in the
     * same positional order. The parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetInactivePasses =
        GetInactivePasses(
            scope.get<GetUserId>(),
            scope.get<UserPassesRepository>(),
            scope.get<GetUserSiteIds>(),
        )
}
