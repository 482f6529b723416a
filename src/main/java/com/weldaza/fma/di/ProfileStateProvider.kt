/*
 * Creates GetActivePasses for Koin from GetUserId, UserPassesRepository and GetUserSiteIds, all
 * resolved from the requesting scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserPassesRepository
import com.weldaza.fma.feature.profile.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.GetUserSiteIds
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileStateProvider : Function2<Scope, DefinitionParameters, GetActivePasses> {
    /**
     * This takes the same three dependencies, in the same order, as GetInactivePasses in
     * ProfileWorkerProvider. The definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetActivePasses =
        GetActivePasses(
            scope.get<GetUserId>(),
            scope.get<UserPassesRepository>(),
            scope.get<GetUserSiteIds>(),
        )
}
