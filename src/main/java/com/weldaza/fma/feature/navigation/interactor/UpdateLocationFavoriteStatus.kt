package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.api.DispatcherProvider
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository
import com.weldaza.fma.feature.navigation.params.LocationFavoriteParam
import kotlinx.coroutines.withContext

/**
 * Updates the favorited status of a given location
 */
internal class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: FavoriteLocationIdRepository,
    private val dispatcherProvider: DispatcherProvider
) : UseCase<LocationFavoriteParam, Unit> {

    override suspend operator fun invoke(param: LocationFavoriteParam?) {
        if (param == null) throw IllegalArgumentException()
        withContext(dispatcherProvider.dispatcher()) {
            when (param.isFavorited) {
                true -> favoriteLocationIdRepository.addFavoriteIds(listOf(param.favoriteId))
                false -> favoriteLocationIdRepository.removeFavoriteId(param.favoriteId)
            }
        }
    }
}
