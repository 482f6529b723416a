package com.weldaza.fma.di

import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.feature.navigation.interactor.GetSubscriberLocations
import com.weldaza.fma.common.domain.owner.provider.OwnerIdProvider
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationControllerDefinition : Function2<c, a, GetSubscriberLocations> {
    override fun invoke(scope: c, parameters: a) =
        GetSubscriberLocations(
            ownerIdProvider = scope.i<OwnerIdProvider>(OwnerIdProvider::class, null, null),
            locationRepository = scope.i<LocationRepository>(LocationRepository::class, null, null)
        )
}
