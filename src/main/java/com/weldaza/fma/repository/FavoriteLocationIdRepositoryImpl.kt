package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheStore
import com.weldaza.fma.data.repository.FavoriteLocationIdRepository

/**
 * Implementation of the [FavoriteLocationIdRepository] interface for accessing and persisting favorite locations.
 * @property cachedFavoriteLocationService the cached service used for operations related to favorite locations.
 */
class FavoriteLocationIdRepositoryImpl(
    /**
     * The cache store for persisting favorite location data.
     */
    private val cachedFavoriteLocationService: CacheStore
) : FavoriteLocationIdRepository {

    /**
     * Asynchronously saves a list of favorite location IDs to the cache.
     *
     * @param favoriteLocationIds The list of location IDs to be saved.
     */
    override suspend fun saveFavoriteLocationIds(favoriteLocationIds: List<Long>) {
        // The list goes to the cache store unchanged. No filtering or deduplication happens in
        // this layer.
        cachedFavoriteLocationService.saveFavoriteLocationIds(favoriteLocationIds)
    }

    /**
     * Asynchronously retrieves all saved favorite location IDs from the cache.
     *
     * @return A list of all favorite location IDs, or an empty list if none are available.
     */
    override suspend fun getFavoriteLocationIdsSuspend(): List<Long> {
        // A null from the cache becomes an empty list, so callers never get null. IDs keep the
        // cache's order, and nothing is deduplicated here.
        return cachedFavoriteLocationService.getFavoriteLocations()?.map { it.locationId } ?: emptyList()
    }

    /**
     * Asynchronously removes a specific location ID from the cache.
     *
     * @param locationId The ID of the location to be removed from the favorites list.
     */
    override suspend fun removeFavoriteLocationId(locationId: Long) {
        cachedFavoriteLocationService.removeFavoriteLocation(locationId)
    }
}
