/*
 * Room DAO for cached staff. It finds one member by staff id and site id together, returning null
 * when there is none.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entity.CachedStaff

/** Cache of the sites' staff members. */
@Dao
abstract class StaffDao : BaseDao<CachedStaff>() {

    @Query("SELECT * FROM staff WHERE id = :staffId AND site_id = :siteId")
    abstract suspend fun findStaff(staffId: Long, siteId: String): CachedStaff?
}
