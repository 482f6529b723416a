/*
 * Builds GetUserRegion from the scope's ProfileRepository, GetClientInformation and
 * GetRequiredProfileFields definitions, producing a new interactor on each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ProfileRepository
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.interactor.GetUserRegion
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSyncFactory : Function2<Scope, DefinitionParameters, GetUserRegion> {
    override fun invoke(scopedParams: Scope, params: DefinitionParameters): GetUserRegion {
        // ProfileRepository is passed under the parameter name worldRegionsRepository. Each of the
        // three lookups uses the default, unqualified definition.
        return GetUserRegion(
            worldRegionsRepository = scopedParams.get(ProfileRepository::class, null, null),
            getClientInformation = scopedParams.get(GetClientInformation::class, null, null),
            getRequiredProfileFields = scopedParams.get(GetRequiredProfileFields::class, null, null)
        )
    }
}
