/*
 * Room DAO for cached videos: it writes them, deletes them by studio or by studio and category,
 * and reads them through VideoRequestParams. Both list reads use videosQuery, which filters by
 * studio, plus category and difficulty when present, and applies the sort order. Only the Flow
 * read adds LIMIT and OFFSET, because Room's paged DataSource.Factory adds its own paging.
 */
package com.galrelor.videoplayer.data.cache

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.cache.request.VideoRequestParams
import app.cache.request.toRemote
import com.galrelor.videoplayer.data.cache.convert.toOrderBy
import com.galrelor.videoplayer.data.cache.entity.CachedVideo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CacheVideoDao {

    /**
     * Pages through the cached videos of the studio, category and difficulty of [params], in its sort order.
     */
    fun findVideos(params: VideoRequestParams): DataSource.Factory<Int, CachedVideo> =
        queryVideoPages(videosQuery(params, paged = false))

    /**
     * Observes the page of cached videos that [params] describes (its page size and offset).
     */
    fun observeVideos(params: VideoRequestParams): Flow<List<CachedVideo>> =
        queryVideos(videosQuery(params, paged = true))

    /**
     * The Flow emits null while no row has this id, and emits again whenever cached_video changes.
     */
    @Query("SELECT * FROM cached_video WHERE id = :id")
    abstract fun findVideoById(id: String): Flow<CachedVideo?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(video: CachedVideo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertAll(videos: List<CachedVideo>)

    /**
     * Purges all cached videos; returns the number of rows removed.
     */
    @Query("DELETE FROM cached_video")
    abstract suspend fun countAll(): Int

    @Query("DELETE FROM cached_video WHERE studio_id = :studioId")
    abstract suspend fun deleteByStudio(studioId: Long): Int

    @Query("DELETE FROM cached_video WHERE studio_id = :studioId AND category_id = :categoryId")
    abstract suspend fun deleteByStudioAndCategory(studioId: Long, categoryId: String): Int

    @RawQuery(observedEntities = [CachedVideo::class])
    protected abstract fun queryVideoPages(query: SupportSQLiteQuery): DataSource.Factory<Int, CachedVideo>

    @RawQuery(observedEntities = [CachedVideo::class])
    protected abstract fun queryVideos(query: SupportSQLiteQuery): Flow<List<CachedVideo>>

    /**
     * Placeholders and args grow in step, so they stay in the same order. For example, categoryId
     * "yoga", no difficulty, pageSize 20 and offset 40 give "WHERE studio_id = ? AND category_id =
     * ? … LIMIT ? OFFSET ?" with args [studioId, "yoga", 20, 40].
     */
    private fun videosQuery(params: VideoRequestParams, paged: Boolean): SupportSQLiteQuery {
        val remote = params.toRemote()
        val conditions = mutableListOf("studio_id = ?")
        val args = mutableListOf<Any>(remote.studioId)
        remote.categoryId?.let {
            conditions += "category_id = ?"
            args += it
        }
        remote.difficultyId?.let {
            conditions += "difficulty_id = ?"
            args += it
        }
        // Each sort field becomes a column expression with its direction; an empty sort order adds
        // no ORDER BY.
        val orderBy = orderByClause(params.sortOrder.map { (field, ascending) -> field.toOrderBy(ascending) })
        var sql = "SELECT * FROM cached_video WHERE ${conditions.joinToString(" AND ")}$orderBy"
        if (paged) {
            // Goes after ORDER BY because SQL puts LIMIT last, and the page values go last in args
            // to match.
            sql += " LIMIT ? OFFSET ?"
            args += params.pageSize
            args += params.offset
        }
        return SimpleSQLiteQuery(sql, args.toTypedArray())
    }
}
