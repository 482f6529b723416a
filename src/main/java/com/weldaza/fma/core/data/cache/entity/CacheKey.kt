package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached request: its id and its parameters. */
@Entity(tableName = "cache_keys", primaryKeys = ["id", "parameters"])
data class CacheKey(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "parameters") val parameters: String
) : CacheEntity()
