/*
 * Wires up GetClientInformation from four scope lookups covering locations, the selected site id,
 * client data and site settings, and returns a new instance on each call.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.feature.location.interactor.GetLocations
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileCoordinatorFactory :
    Function2<Scope, DefinitionParameters, GetClientInformation> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): GetClientInformation {
        // Arguments are matched by name: GetLocations becomes getWapGlobalSettings and
        // GetSelectedSiteId becomes getSubscriberId. All four lookups use the default, unqualified
        // definitions, and if any one is missing, resolution fails before the constructor runs.
        return GetClientInformation(
            getWapGlobalSettings = scopedParams.get(GetLocations::class, null, null),
            getSubscriberId = scopedParams.get(GetSelectedSiteId::class, null, null),
            clientRepository = scopedParams.get(ClientRepository::class, null, null),
            getSiteSettings = scopedParams.get(GetSiteSettings::class, null, null)
        )
    }

}
