package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.visit.SaleItem
import java.math.BigDecimal
import java.util.Date

/** Maps a cached purchase to a purchase of the history. */
object PurchaseHistoryItemMapper {
    /**
     * saleDate is in epoch milliseconds; a missing description becomes empty and a missing amount
     * zero.
     */
    fun toPaymentMethod(cached: CachedSaleItem): SaleItem =
        SaleItem(
            name = cached.description.orEmpty(),
            date = Date(cached.saleDate),
            price = cached.purchaseAmount ?: BigDecimal.ZERO
        )
}
