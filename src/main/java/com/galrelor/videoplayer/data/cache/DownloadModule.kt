package com.galrelor.videoplayer.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galrelor.videoplayer.data.cache.entity.CachedDifficulty

/**
 * The video difficulties of the reference data (the difficulty DAO; its name is an anonymisation leftover).
 */
@Dao
interface DownloadModule {

    /**
     * Null when no difficulty has this id. saveAll replaces rows whose keys clash.
     */
    @Query("SELECT * FROM difficulty WHERE id = :key")
    suspend fun findDifficulty(key: String): CachedDifficulty?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(difficulties: List<CachedDifficulty>)
}
