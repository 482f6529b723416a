/*
 * Room DAO for favourite location ids. Ids are saved in a batch, read all at once, and removed one
 * at a time by id.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entity.FavoriteLocationEntity

/** Store of the user's favourite locations. */
@Dao
abstract class CacheStore {

    /**
     * Wraps each id in an entity before the batch insert.
     */
    suspend fun saveFavoriteLocationIds(locationIds: List<Long>) =
        insertFavoriteLocations(locationIds.map { FavoriteLocationEntity(it) })

    @Query("SELECT * FROM favorite_locations")
    abstract suspend fun getFavoriteLocations(): List<FavoriteLocationEntity>

    @Query("DELETE FROM favorite_locations WHERE location_id = :locationId")
    abstract suspend fun removeFavoriteLocation(locationId: Long)

    /**
     * A row that conflicts with a stored row replaces it instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertFavoriteLocations(locations: List<FavoriteLocationEntity>)
}
