package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached tab of a subscriber's tab line-up. */
@Entity(tableName = "tabs", primaryKeys = ["id", "subscriber_id"])
data class CachedTab(
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "subscriber_id") val subscriberId: Long,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "program_ids") val programIds: String
) : CacheEntity()
