package com.weldaza.fma.core.data.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A cached purchase-history page of a site. */
@Entity(tableName = "purchase_history_pages")
data class CachedPurchaseHistory(
    @PrimaryKey @ColumnInfo(name = "site_id") val siteId: String
) : CacheEntity()
