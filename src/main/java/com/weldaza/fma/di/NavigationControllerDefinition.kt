/*
 * Creates the GetSubscriberLocations interactor from two scope lookups, an OwnerIdProvider and a
 * LocationRepository, so both types must be resolvable in Koin before this factory runs.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationControllerDefinition : Function2<Scope, DefinitionParameters, GetSubscriberLocations> {
    /**
     * The return type is inferred from the constructor call, and no definition parameters are
     * used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetSubscriberLocations(
            getOwnerId = scope.get<OwnerIdProvider>(OwnerIdProvider::class, null, null),
            locationRepository = scope.get<LocationRepository>(LocationRepository::class, null, null)
        )
}
