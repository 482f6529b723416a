/*
 * Room entity for table video_state, with one row per video id holding its watch status and its
 * playback position in milliseconds.
 */
package com.galrelor.videoplayer.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last known watch state of a video.
 */
@Entity(tableName = "video_state")
data class CachedProgress(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "status")
    val status: Status,
    @ColumnInfo(name = "position_millis")
    val positionMillis: Long
) {
    /**
     * Three watch states, stored in the status column beside the position.
     */
    enum class Status {
        UNWATCHED,
        IN_PROGRESS,
        COMPLETED
    }
}
