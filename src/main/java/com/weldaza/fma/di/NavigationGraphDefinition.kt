package com.weldaza.fma.di

import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.navigation.interactor.UpdateLocationFavoriteStatus
import h.b.c.j.a
import h.b.c.m.c

internal object NavigationGraphDefinition : Function2<c, a, UpdateLocationFavoriteStatus> {
    override fun invoke(scope: c, parameters: a) =
        UpdateLocationFavoriteStatus(
            favoriteLocationIdRepository = scope.i<FavoriteLocationIdRepository>(
                FavoriteLocationIdRepository::class,
                null,
                null
            ),
            dispatcherProvider = scope.i<DispatcherProvider>(DispatcherProvider::class, null, null)
        )
}
