/*
 * Room DAO for tab line-ups per subscriber. Tabs can be observed in position order, cleared, or
 * saved from DTOs.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entity.CachedTab
import com.weldaza.fma.core.data.remote.model.TabDto
import kotlinx.coroutines.flow.Flow

/** Cache of the subscribers' tab line-ups. */
@Dao
abstract class TabCacheService : BaseDao<CachedTab>() {

    /**
     * When activeOnly is false the second condition holds for every row, so inactive tabs are
     * included.
     */
    @Query("SELECT * FROM tabs WHERE subscriber_id = :subscriberId AND (is_active = 1 OR :activeOnly = 0) ORDER BY position")
    abstract fun observeTabs(subscriberId: Long, activeOnly: Boolean): Flow<List<CachedTab>>

    @Query("DELETE FROM tabs WHERE subscriber_id = :subscriberId")
    abstract suspend fun clearTabs(subscriberId: Long)

    suspend fun saveTabs(subscriberId: Long, tabs: List<TabDto>) = upsertAll(tabs.map {
        // Program ids are stored as one comma-joined string. For example, [3, 7] becomes "3,7".
        CachedTab(it.id, subscriberId, it.isActive, it.position, it.type, it.title, it.programIds.joinToString(","))
    })
}
