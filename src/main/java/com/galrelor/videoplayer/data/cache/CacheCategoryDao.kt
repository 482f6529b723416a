/*
 * Room DAO that reads and writes the category reference table.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryInfo

/**
 * The video categories of the reference data.
 */
@Dao
interface CacheCategoryDao {

    /**
     * name is not the key, so when several rows share it, SQLite returns one of them in no set
     * order.
     */
    @Query("SELECT * FROM category WHERE name = :name LIMIT 1")
    suspend fun findCategory(name: String): CachedCategoryInfo?

    @Query("SELECT * FROM category")
    suspend fun findAllCategories(): List<CachedCategoryInfo>

    /**
     * REPLACE overwrites the rows that have the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(categories: List<CachedCategoryInfo>)
}
