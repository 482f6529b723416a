package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * A cached payment method of a site ([siteId] 0: of every site). [type] names the kind of payment method;
 * [remoteId] is its id at the payments API; a card keeps its [lastFour] digits and [expirationDate] (epoch millis).
 */
@Entity(tableName = "payment_method")
data class CachedPaymentMethod(
    @PrimaryKey @ColumnInfo(name = "id") val uniqueId: String,
    @ColumnInfo(name = "remote_id") val remoteId: String,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "balance") val balance: BigDecimal?,
    @ColumnInfo(name = "last_four") val lastFour: String? = null,
    @ColumnInfo(name = "expiration_date") val expirationDate: Long? = null
) : CacheEntity()
