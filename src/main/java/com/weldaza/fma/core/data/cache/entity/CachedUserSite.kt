package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached site the user is a client of. */
@Entity(tableName = "user_sites")
data class CachedUserSite(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "client_id") val clientId: Long,
    @ColumnInfo(name = "user_id") val userId: Long
) : CacheEntity()
