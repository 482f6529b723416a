/*
 * Room row of one purchase in the purchase_history table; SaleItem.toCache builds it with no id,
 * so the database assigns the key on insert.
 */
package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/** A cached purchase of the user at a site. */
@Entity(tableName = "purchase_history")
data class CachedSaleItem(
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "sale_date") val saleDate: Long,
    @ColumnInfo(name = "purchase_amount") val purchaseAmount: BigDecimal?,
    @ColumnInfo(name = "site_id") val siteId: String?
) : CacheEntity() {
    /**
     * Left null when built: with autoGenerate, Room treats a null key as unset and assigns the
     * next row id, so two identical purchases are stored as separate rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var purchaseId: Int? = null
}
