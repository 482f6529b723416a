/*
 * Builds StoreGymId on the GymIdStorage under the gym id qualifier, matching the key
 * LocationCheckFactory passes for GetSelectedGymId, so both resolve the same storage definition.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.feature.location.interactor.StoreGymId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationStatusFactory : (Scope, DefinitionParameters) -> StoreGymId {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreGymId {
	    return StoreGymId(scope.get<GymIdStorage>(GymIdStorage::class, getGymIdStorageKey(), null))
	}
}
