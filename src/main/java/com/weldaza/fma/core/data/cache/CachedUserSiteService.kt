/*
 * Room DAO for the user's sites. It observes every cached row and saves domain sites by mapping
 * each one to a cache row.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.common.domain.mapper.toCache
import com.weldaza.fma.core.data.cache.entity.CachedUserSite
import com.weldaza.fma.core.visit.UserSite2
import kotlinx.coroutines.flow.Flow

/** Cache of the sites the user is a client of. */
@Dao
abstract class CachedUserSiteService : BaseDao<CachedUserSite>() {

    @Query("SELECT * FROM user_sites")
    abstract fun observeSites(): Flow<List<CachedUserSite>>

    /**
     * Nothing is deleted here, so a site missing from the new list stays in the table.
     */
    suspend fun saveSites(sites: List<UserSite2>) = upsertAll(sites.map { it.toCache() })
}
