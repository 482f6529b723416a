package com.galrelor.videoplayer.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A category of a studio's video library with the number of videos it holds.
 */
@Entity(tableName = "studio_category", primaryKeys = ["studio_id", "category_id"])
data class CachedCategoryEntry(
    @ColumnInfo(name = "studio_id")
    val studioId: Long,
    @ColumnInfo(name = "category_id")
    val id: String,
    @ColumnInfo(name = "count")
    val count: Int
)
