package com.weldaza.fma.di

import com.weldaza.fma.cart.LocationsLoader
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocationInfo
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationMenuModelDefinition : Function2<c, a, GetSubscriberLocationInfo> {
    override fun invoke(scope: c, parameters: a) =
        GetSubscriberLocationInfo(locationsLoader = scope.i<LocationsLoader>(LocationsLoader::class, null, null))
}
