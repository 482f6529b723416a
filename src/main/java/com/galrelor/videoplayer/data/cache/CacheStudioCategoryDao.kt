/*
 * Room DAO for per-studio category rows. It writes and deletes studio_category rows and reads them
 * joined with the category reference table, either as a paged list with videos or as an observed
 * Flow. Both reads use one raw query, sorted by column expressions the caller passes in.
 */
package com.galrelor.videoplayer.data.cache

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.galrelor.videoplayer.data.cache.entity.CachedCategory
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryEntry
import com.galrelor.videoplayer.data.cache.entity.CachedCategoryInfo
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import com.galrelor.videoplayer.data.cache.entity.CachedVideoCollection
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CacheStudioCategoryDao {

    /**
     * Pages through the studio's categories, each with its cached videos.
     */
    fun findCollections(studioId: Long, sortBy: List<Pair<String, Boolean>>): DataSource.Factory<Int, CachedVideoCollection> =
        queryCollections(categoriesQuery(studioId, sortBy))

    /**
     * Observes the studio's categories joined with their reference data.
     */
    fun observeCategories(studioId: Long, orderBy: List<Pair<String, Boolean>>): Flow<List<CachedCategory>> =
        queryCategories(categoriesQuery(studioId, orderBy))

    /**
     * The primary key is studio and category together, so writing an existing pair replaces its
     * count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertAll(entries: List<CachedCategoryEntry>)

    /**
     * Purges all studio categories; returns the number of rows removed.
     */
    @Query("DELETE FROM studio_category")
    abstract suspend fun countAll(): Int

    /**
     * Returns the number of rows deleted, or 0 when the studio has none.
     */
    @Query("DELETE FROM studio_category WHERE studio_id = :studioId")
    abstract suspend fun deleteByStudio(studioId: Long): Int

    @Transaction
    @RawQuery(observedEntities = [CachedCategoryEntry::class, CachedCategoryInfo::class, CachedVideo::class])
    protected abstract fun queryCollections(query: SupportSQLiteQuery): DataSource.Factory<Int, CachedVideoCollection>

    @RawQuery(observedEntities = [CachedCategoryEntry::class, CachedCategoryInfo::class])
    protected abstract fun queryCategories(query: SupportSQLiteQuery): Flow<List<CachedCategory>>

    /**
     * The LEFT JOIN keeps categories that have no reference data and leaves their info_ columns
     * null; the aliases match CachedCategory's info_ prefix. studioId is a bound argument, but
     * each orderBy string is pasted into the SQL as written, so [("count", false)] appends " ORDER
     * BY count DESC".
     */
    private fun categoriesQuery(studioId: Long, orderBy: List<Pair<String, Boolean>>): SupportSQLiteQuery =
        SimpleSQLiteQuery(
            "SELECT studio_category.*, category.id AS info_id, category.name AS info_name, " +
                "category.description AS info_description, category.fetched AS info_fetched " +
                "FROM studio_category LEFT JOIN category ON category.id = studio_category.category_id " +
                "WHERE studio_category.studio_id = ?" + orderByClause(orderBy),
            arrayOf<Any>(studioId)
        )
}
