/*
 * Wraps the unqualified LocationRepository in a GetGymInfo, which LocationServiceFactory then
 * consumes, so GetSelectedGymInfo cannot be built unless this definition resolves.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.feature.location.interactor.GetGymInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationGeocoderFactory : (Scope, DefinitionParameters) -> GetGymInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymInfo {
		return GetGymInfo(scope.get<LocationRepository>(LocationRepository::class, null, null))
	}
}
