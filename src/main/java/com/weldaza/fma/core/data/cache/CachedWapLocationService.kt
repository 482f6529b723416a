package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.LocationItemEntity
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.visit.LocationItem
import kotlinx.coroutines.flow.Flow

/**
 * Cache of the brand's location list. The table holds the list last fetched: storing a list replaces it,
 * so [ownerId] names the owner whose list is asked for but does not filter it.
 */
@Dao
abstract class CachedWapLocationService : BaseDao<LocationItemEntity>() {

    @Transaction
    open suspend fun storeLocations(locations: List<LocationItem>) {
        // Clearing and inserting run in one transaction, so the table holds exactly the new list
        // and is never seen half written.
        clearLocations()
        upsertAll(locations.map { it.toCache() })
    }

    /**
     * ownerId is not used in the query. The (column, ascending) pairs build the order, and an
     * empty list adds no ORDER BY.
     */
    suspend fun getLocations(orderBy: List<Pair<String, Boolean>>, ownerId: Int): List<LocationItemEntity> =
        queryLocationList(DynamicQuery("SELECT * FROM location_items ${QueryUtils.orderByClause(orderBy)}", emptyArray()))

    fun observeLocations(orderBy: List<Pair<String, Boolean>>, ownerId: Int): Flow<List<LocationItemEntity>> =
        queryLocations(DynamicQuery("SELECT * FROM location_items ${QueryUtils.orderByClause(orderBy)}", emptyArray()))

    @Query("DELETE FROM location_items")
    abstract suspend fun clearLocations()

    /**
     * Listing the entity makes the flow emit again whenever location rows change.
     */
    @RawQuery(observedEntities = [LocationItemEntity::class])
    protected abstract fun queryLocations(query: DynamicQuery): Flow<List<LocationItemEntity>>

    @RawQuery(observedEntities = [LocationItemEntity::class])
    protected abstract suspend fun queryLocationList(query: DynamicQuery): List<LocationItemEntity>
}
