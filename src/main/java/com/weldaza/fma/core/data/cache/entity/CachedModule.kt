package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached home module. */
@Entity(tableName = "modules")
data class CachedModule(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long
) : CacheEntity()
