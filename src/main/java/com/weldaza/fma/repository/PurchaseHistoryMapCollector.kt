/*
 * Converts each cache result of stored sale items into a list of PaymentMethod values and passes
 * it on to the wrapped collector, one emission per result.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.visit.SaleItem as PaymentMethod
import com.weldaza.fma.data.mapper.PurchaseHistoryItemMapper
import kotlinx.coroutines.flow.FlowCollector

class PurchaseHistoryMapCollector(
    private val collector: FlowCollector<List<PaymentMethod>>,
    flow: PurchaseHistoryFlow,
) : FlowCollector<CacheResult<List<CachedSaleItem>>> {
    override suspend fun emit(value: CacheResult<List<CachedSaleItem>>) {
        // Any result other than Success becomes an empty list instead of being dropped, so the
        // downstream collector still receives an emission.
        val emitValue =
            when (value) {
                is CacheResult.Success ->
                    value.value.map { PurchaseHistoryItemMapper.toPaymentMethod(it) }
                else -> emptyList()
            }
        collector.emit(emitValue)
    }
}
