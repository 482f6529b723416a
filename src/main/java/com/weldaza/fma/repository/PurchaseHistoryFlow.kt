package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.visit.SaleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the cached purchase history to purchases; a cache miss or an expired cache gives an empty list.
 */
class PurchaseHistoryFlow(
    private val flow: Flow<CacheResult<List<CachedSaleItem>>>
) : Flow<List<SaleItem>> {
    override suspend fun collect(collector: FlowCollector<List<SaleItem>>) {
        // PurchaseHistoryMapCollector maps each result and sends the empty list on a miss or
        // expiry.
        flow.collect(PurchaseHistoryMapCollector(collector, this))
    }
}
