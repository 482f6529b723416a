/*
 * Room access for cached passes. Reads run a raw query filtered by active state, with
 * caller-chosen ordering and paging, and return a Flow that Room re-runs whenever the passes table
 * changes. Writes map domain passes to cache rows and upsert them. The purge-and-store path
 * replaces all rows of one active state in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.visit.Pass
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PassesDao : BaseDao<CachedPass>() {
    /**
     * Bound values fill the placeholders in order: is_active, then LIMIT, then OFFSET. For
     * example, limit 20 and offset 40 return the third page of twenty rows.
     */
    fun getPasses(isActive: Boolean, orderBy: List<Pair<String, Boolean>>, limit: Int, offset: Int): Flow<List<CachedPass>> =
        queryPasses(DynamicQuery("SELECT * FROM passes WHERE is_active = (?) ${QueryUtils.orderByClause(orderBy)} LIMIT (?) OFFSET (?)",
            arrayOf(isActive, limit, offset)))

    suspend fun storePasses(passes: List<Pass>) =
        upsertAll(passes.map { it.toCache() })

    @Transaction
    open suspend fun purgeAndStoreUserPasses(passes: List<Pass>, isActive: Boolean) {
        deletePassesByActive(isActive)
        storePasses(passes)
    }

    @Query("DELETE FROM passes")
    abstract suspend fun deleteAllPasses()

    @Query("DELETE FROM passes where is_active=:active")
    abstract suspend fun deletePassesByActive(active: Boolean)

    @RawQuery(observedEntities = [CachedPass::class])
    protected abstract fun queryPasses(query: DynamicQuery): Flow<List<CachedPass>>
}
