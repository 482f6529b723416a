/*
 * Builds GetLocations from the unqualified LocationRepository and OwnerIdProvider.
 * LocationRepository is also the input LocationGeocoderFactory uses, and GetLocations feeds
 * LocationCoordinatorFactory's call to provideLocationSettings.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.core.feature.owner.provider.OwnerIdProvider
import com.weldaza.fma.feature.location.interactor.GetLocations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationStateFactory : (Scope, DefinitionParameters) -> GetLocations {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLocations {
    return GetLocations(scope.get<LocationRepository>(LocationRepository::class, null, null), scope.get<OwnerIdProvider>(OwnerIdProvider::class, null, null))
    }
}
