/*
 * Builds GetSelectedGymId on the GymIdStorage registered under the gym id qualifier, the same key
 * LocationStatusFactory uses for StoreGymId; an unqualified GymIdStorage definition would not
 * match.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.storage.api.GymIdStorage
import com.weldaza.fma.feature.location.interactor.GetSelectedGymId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationCheckFactory : (Scope, DefinitionParameters) -> GetSelectedGymId {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedGymId {
	    return GetSelectedGymId(scope.get<GymIdStorage>(GymIdStorage::class, getGymIdStorageKey(), null))
	}
}
