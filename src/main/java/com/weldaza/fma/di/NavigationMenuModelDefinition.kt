/*
 * Provides GetSubscriberLocationInfo, which is backed by the LocationsLoader resolved from the
 * scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.cart.LocationsLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationMenuModelDefinition : Function2<Scope, DefinitionParameters, GetSubscriberLocationInfo> {
    /**
     * The loader is the only dependency and is looked up by type without a qualifier, and the
     * definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        GetSubscriberLocationInfo(locationsLoader = scope.get<LocationsLoader>(LocationsLoader::class, null, null))
}
