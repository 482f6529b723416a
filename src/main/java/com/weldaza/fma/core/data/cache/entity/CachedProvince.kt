package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached province (state) of a country; [countryCode] is the id of its [CachedCountry]. */
@Entity(tableName = "province")
data class CachedProvince(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "countryId") val countryCode: String,
    @ColumnInfo(name = "description") val description: String
) : CacheEntity()
