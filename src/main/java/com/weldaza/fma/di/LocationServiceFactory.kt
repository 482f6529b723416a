/*
 * Composes GetSelectedGymInfo from GetSelectedGymId, which LocationCheckFactory builds on the gym
 * id storage, and GetGymInfo, which LocationGeocoderFactory builds on LocationRepository;
 * ProfileViewModelFactory then feeds this result into GetGymSettings.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetGymInfo
import com.weldaza.fma.feature.location.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationServiceFactory : (Scope, DefinitionParameters) -> GetSelectedGymInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedGymInfo {
	    return GetSelectedGymInfo(scope.get<GetSelectedGymId>(GetSelectedGymId::class, null, null), scope.get<GetGymInfo>(GetGymInfo::class, null, null))
	}
}
