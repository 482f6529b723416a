package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.CachedLocationInfo
import com.weldaza.fma.core.data.cache.entity.CachedMembership
import com.weldaza.fma.core.data.cache.entity.CachedPromoGroup
import com.weldaza.fma.core.data.cache.entity.LocationEntity
import com.weldaza.fma.core.visit.GymLocation
import com.weldaza.fma.core.visit.mapper.toCache
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class WapLocationInfoDao : BaseDao<CachedLocationInfo>() {
    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun observeLocationInfo(gymId: Int): Flow<LocationEntity?>

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun getLocationInfo(gymId: Int): LocationEntity?

    @Query("DELETE FROM wap_promo_groups where promo_group_gym_id = :gymId")
    abstract suspend fun deletePromoGroups(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPromoGroups(promoGroups: List<CachedPromoGroup>)

    @Query("DELETE FROM wap_location_info_links where id = :gymId")
    abstract suspend fun deleteLocationInfoLinks(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocationInfoLinks(memberships: List<CachedMembership>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLocationInfo(locationInfo: CachedLocationInfo)

    @Transaction
    open suspend fun storeWapInfo(gymLocation: GymLocation) {
        insertLocationInfo(gymLocation.toCache())
        deletePromoGroups(gymLocation.id)
        insertLocationInfoLinks(gymLocation.memberships.map { it.toCache(gymLocation.id) })
        deleteLocationInfoLinks(gymLocation.id)
        insertPromoGroups(gymLocation.info.sortOrderItems.map { it.toCache(gymLocation.id) })
    }
}
