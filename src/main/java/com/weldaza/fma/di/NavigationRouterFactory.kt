/*
 * Provides a GetLocationMode built from an owner-id source and a location repository, both
 * resolved by type from the Koin scope. The definition parameters are unused.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetLocationMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationRouterFactory : Function2<Scope, DefinitionParameters, GetLocationMode> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocationMode = GetLocationMode(
        getOwnerId = scope.get(),
        locationRepository = scope.get()
    )
}
