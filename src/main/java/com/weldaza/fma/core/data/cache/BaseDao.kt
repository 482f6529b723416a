/*
 * Generic Room DAO base giving each entity type insert and update, plus an insert-or-update built
 * from them and a batched form run in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import com.weldaza.fma.core.data.cache.entity.CacheEntity

abstract class BaseDao<T : CacheEntity> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(instance: T): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun update(instance: T): Int

    /**
     * Inserts the instance, or updates it when an entry already exists.
     */
    open suspend fun upsert(instance: T) {
        // Room returns -1 when the IGNORE strategy skips an insert on conflict, so the existing
        // row is updated only in that case.
        if (insert(instance) == -1L) {
            update(instance)
        }
    }

    @Transaction
    open suspend fun upsertAll(instances: List<T>) {
        instances.forEach { instance ->
            upsert(instance)
        }
    }
}
