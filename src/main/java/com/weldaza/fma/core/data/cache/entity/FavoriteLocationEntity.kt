package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A location the user marked as favourite. */
@Entity(tableName = "favorite_locations")
data class FavoriteLocationEntity(
    @PrimaryKey @ColumnInfo(name = "location_id") val locationId: Long
)
