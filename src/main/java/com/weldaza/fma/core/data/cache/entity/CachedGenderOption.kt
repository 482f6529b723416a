package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A cached gender option, stored under the key (id and parameters) of the request that returned it. */
@Entity(tableName = "gender_options", primaryKeys = ["id", "key_id", "key_parameters"])
data class CachedGenderOption(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "key_id") val keyId: String,
    @ColumnInfo(name = "key_parameters") val keyParameters: String,
    @ColumnInfo(name = "name") val name: String
) : CacheEntity()
