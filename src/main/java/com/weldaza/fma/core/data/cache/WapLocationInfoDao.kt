/*
 * Caches gym location info, one row per gym, read by gym id either as a Flow or once as a nullable
 * value. Both reads yield null while no matching row exists. Writes map a GymLocation to a row and
 * insert it, replacing any conflicting row.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.LocationEntity as CachedLocationInfo
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.data.mapper.toCache
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapLocationInfoDao : BaseDao<CachedLocationInfo>() {
    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun observeLocationInfo(gymId: Int): Flow<LocationEntity?>

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun getLocationInfo(gymId: Int): LocationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocationInfo(locationInfo: CachedLocationInfo)

    @Transaction
    open suspend fun storeWapInfo(gymLocation: GymLocation) {
        // Because of the REPLACE strategy, repeated calls for the same gym overwrite the stored
        // row rather than throwing on a key conflict.
        insertLocationInfo(gymLocation.toCache())
    }
}
