/*
 * Creates GetMasterLocationId with a credentials manager, a location service and mbCacheService,
 * each taken by type from the Koin scope. A missing definition for any of the three makes Koin
 * throw during construction.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetMasterLocationId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationScheduleFactory : Function2<Scope, DefinitionParameters, GetMasterLocationId> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMasterLocationId =
        GetMasterLocationId(
            credentialsManager = scope.get(),
            locationService = scope.get(),
            mbCacheService = scope.get()
        )
}
