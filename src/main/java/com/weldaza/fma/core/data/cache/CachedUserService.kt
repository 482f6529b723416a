/*
 * Room DAO for the cached user profile. The profile is kept as a single row, which can be observed
 * as a flow or read once.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entity.CachedUser
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.visit.User2
import kotlinx.coroutines.flow.Flow

/** Cache of the signed-in user's profile (one row). */
@Dao
abstract class CachedUserService : BaseDao<CachedUser>() {

    @Query("SELECT * FROM cached_user LIMIT 1")
    abstract fun observeUser(): Flow<CachedUser?>

    @Query("SELECT * FROM cached_user LIMIT 1")
    abstract suspend fun getCacheEntry(): CachedUser?

    @Query("DELETE FROM cached_user")
    abstract suspend fun clear()

    /**
     * Clearing and inserting run in one transaction, so they commit together or not at all. A
     * failed insert therefore leaves the old row in place.
     */
    @Transaction
    open suspend fun saveUser(user: User2) {
        // Emptying the table first leaves exactly one row after the insert, which is the row the
        // LIMIT 1 reads return.
        clear()
        insert(user.toCache())
    }
}
