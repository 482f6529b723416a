package com.galrelor.videoplayer.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A video of a studio's library as kept in the video cache; [category] and [difficulty] are stored inline
 * (columns `category_*` and `difficulty_*`). [fetched] is when the entry was written.
 */
@Entity(tableName = "cached_video")
data class CachedVideo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "studio_id")
    val studioId: Long,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "created")
    val created: Date,
    @ColumnInfo(name = "last_modified")
    val lastModified: Date,
    @ColumnInfo(name = "popularity")
    val popularity: Int,
    @ColumnInfo(name = "duration_seconds")
    val durationSeconds: Long,
    @ColumnInfo(name = "playback_url")
    val playbackUrl: String,
    @ColumnInfo(name = "thumbnail_url")
    val thumbnailUrl: String?,
    @ColumnInfo(name = "rotation")
    val rotation: String,
    @ColumnInfo(name = "width")
    val width: Int,
    @ColumnInfo(name = "height")
    val height: Int,
    @ColumnInfo(name = "aspect_ratio")
    val aspectRatio: Float,
    @ColumnInfo(name = "instructor")
    val instructor: String,
    @Embedded(prefix = "category_")
    val category: CachedCategoryInfo,
    @Embedded(prefix = "difficulty_")
    val difficulty: CachedDifficulty,
    @ColumnInfo(name = "fetched")
    val fetched: Long = System.currentTimeMillis()
)
