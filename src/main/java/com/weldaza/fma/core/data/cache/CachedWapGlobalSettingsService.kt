/*
 * Room DAO that caches one global-settings row per owner id. Rows are written by upsert and read
 * either once or as a flow that emits again when the table changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entity.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.visit.GlobalSettings
import kotlinx.coroutines.flow.Flow

/** Cache of the brand owners' global settings. */
@Dao
abstract class CachedWapGlobalSettingsService : BaseDao<GlobalSettingsEntity>() {

    suspend fun storeGlobalSettings(settings: GlobalSettings) = upsert(settings.toCache())

    /**
     * Returns null when no row exists for that owner.
     */
    @Query("SELECT * FROM global_settings WHERE owner_id = :ownerId")
    abstract suspend fun getGlobalSettings(ownerId: Int): GlobalSettingsEntity?

    @Query("SELECT * FROM global_settings WHERE owner_id = :ownerId")
    abstract fun observeGlobalSettings(ownerId: Int): Flow<GlobalSettingsEntity?>
}
