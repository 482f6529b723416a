/*
 * Room DAO for per-video playback state rows in video_state, read and written by video id.
 */
package com.galrelor.videoplayer.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galrelor.videoplayer.data.cache.entity.CachedProgress

@Dao
interface CacheVideoStateDao {

    /**
     * Purges all video states; returns the number of rows removed.
     */
    @Query("DELETE FROM video_state")
    suspend fun countAll(): Int

    /**
     * Returns null when no state has been saved for the video.
     */
    @Query("SELECT * FROM video_state WHERE id = :videoId")
    suspend fun findState(videoId: String): CachedProgress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertState(progress: CachedProgress)
}
