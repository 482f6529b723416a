package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached staff member of a site. */
@Entity(tableName = "staff", primaryKeys = ["id", "site_id"])
data class CachedStaff(
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "site_id") val siteId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "first_name") val firstName: String = "",
    @ColumnInfo(name = "last_name") val lastName: String = "",
    @ColumnInfo(name = "image_url") val imageUrl: String = "",
    @ColumnInfo(name = "bio") val bio: String = "",
    @ColumnInfo(name = "is_assistant") val isAssistant: Boolean = false
) : CacheEntity()
