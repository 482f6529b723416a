package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached pass of the user. Dates are ISO-8601 instants. */
@Entity(tableName = "passes")
data class CachedPass(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "product_id") val productId: Long,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "total_sessions") val totalSessions: Int,
    @ColumnInfo(name = "sessions_remaining") val sessionsRemaining: Int,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "expiration_date") val expirationDate: String?,
    @ColumnInfo(name = "activated_date") val activatedDate: String?,
    @ColumnInfo(name = "payment_date") val paymentDate: String?,
    @ColumnInfo(name = "is_unlimited") val isUnlimited: Boolean,
    @ColumnInfo(name = "program_id") val programId: Int,
    @ColumnInfo(name = "program_type") val programType: String?,
    @ColumnInfo(name = "site_name") val siteName: String?,
    @ColumnInfo(name = "site_id") val siteId: Long,
    @ColumnInfo(name = "client_id") val clientId: Long
) : CacheEntity()
