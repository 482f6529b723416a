/*
 * Assembles GetSelectedLocation from three scope lookups, passed to its constructor in this order:
 * OwnerIdProvider, LocationRepository and GetSelectedGymId.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.data.repository.LocationRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationProviderFactory : (Scope, DefinitionParameters) -> GetSelectedLocation  {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocation {
        // A missing Koin definition for any of the three types fails the whole resolution.
        return GetSelectedLocation(scope.get<OwnerIdProvider>(), scope.get<LocationRepository>(), scope.get<GetSelectedGymId>())
    }
}
