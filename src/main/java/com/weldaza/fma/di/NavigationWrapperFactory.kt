/*
 * Provides GetUniqueAppSiteIds. Each invoke resolves GetSubscriberLocations from the Koin scope
 * and passes it as the getWapLocations argument of a new instance.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.profile.interactor.GetUniqueAppSiteIds
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationWrapperFactory :
    Function2<Scope, DefinitionParameters, GetUniqueAppSiteIds> {
    override fun invoke(
        scopedParams: Scope,
        params: DefinitionParameters
    ): GetUniqueAppSiteIds = GetUniqueAppSiteIds(
        getWapLocations = scopedParams.get(GetSubscriberLocations::class, null, null)
    )
}
