/*
 * Assembles UpdateLocationFavoriteStatus from a FavoriteLocationIdRepository, the type that
 * CacheRepositoryDefinition builds, and a DispatcherProvider. This links the favorite-status
 * interactor to the cache-backed store.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.feature.navigation.interactor.UpdateLocationFavoriteStatus
import org.koin.core.parameter.DefinitionParameters as a
import org.koin.core.scope.Scope as c

internal object NavigationGraphDefinition : Function2<c, a, UpdateLocationFavoriteStatus> {
    /**
     * Each dependency is resolved by type with a null qualifier and null parameters.
     */
    override fun invoke(scope: c, parameters: a) =
        UpdateLocationFavoriteStatus(
            favoriteLocationIdRepository = scope.get<FavoriteLocationIdRepository>(
                FavoriteLocationIdRepository::class,
                null,
                null
            ),
            dispatcherProvider = scope.get<DispatcherProvider>(DispatcherProvider::class, null, null)
        )
}
