package com.weldaza.fma.di

import com.weldaza.fma.cart.LocationsLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigationMenuModelDefinition : Function2<c, a, GetSubscriberLocationInfo> {
    override fun invoke(scope: c, parameters: a) =
        GetSubscriberLocationInfo(locationsLoader = scope.get<LocationsLoader>(LocationsLoader::class, null, null))
}
