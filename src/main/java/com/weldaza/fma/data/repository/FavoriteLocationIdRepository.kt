package com.weldaza.fma.data.repository

/**
 * The ids of the locations the user starred in the quick location switcher.
 */
interface FavoriteLocationIdRepository {
    suspend fun saveFavoriteLocationIds(favoriteLocationIds: List<Long>)

    suspend fun getFavoriteLocationIdsSuspend(): List<Long>

    suspend fun removeFavoriteLocationId(locationId: Long)
}
