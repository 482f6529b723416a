/*
 * Adds or removes one location ID in the favorites repository, chosen by the param's isFavorited
 * flag. The work runs on the IO dispatcher.
 */
package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import com.weldaza.fma.feature.navigation.params.LocationFavoriteParam
import kotlinx.coroutines.withContext

/**
 * Updates the favorited status of a given location
 */
class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: FavoriteLocationIdRepository,
    private val dispatcherProvider: DispatcherProvider
) : UseCase<LocationFavoriteParam, Unit> {

    override suspend operator fun invoke(param: LocationFavoriteParam?) {
        // A null param throws before any repository call.
        if (param == null) throw IllegalArgumentException()
        withContext(dispatcherProvider.io()) {
            when (param.isFavorited) {
                // Adding wraps the single ID in a one-element list, while removing passes the bare
                // ID.
                true -> favoriteLocationIdRepository.saveFavoriteLocationIds(listOf(param.id))
                false -> favoriteLocationIdRepository.removeFavoriteLocationId(param.id)
            }
        }
    }
}
