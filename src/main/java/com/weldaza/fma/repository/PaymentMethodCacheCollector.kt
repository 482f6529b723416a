/*
 * Turns cached payment-method results into domain payment methods for a wrapped collector. A hit
 * maps each entry, and a miss or an expired result emits an empty list. An expired result first
 * deletes that site's cached payment methods through cacheFlow.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.data.mapper.PaymentMethodMapper
import com.weldaza.fma.core.domain.PaymentMethod
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodCacheCollector(
    private val collector: FlowCollector<List<PaymentMethod>>,
    private val cacheFlow: CacheFlow,
) : FlowCollector<CacheResult<List<CachedPaymentMethod>>> {
    /**
     * Emits once for each cache result, so downstream gets an empty list instead of nothing on a
     * miss or expiry.
     */
    override suspend fun emit(value: CacheResult<List<CachedPaymentMethod>>) {
        val output = when (value) {
            is CacheResult.Success -> value.value.map {
                PaymentMethodMapper.toPaymentMethod(it)
            }

            is CacheResult.CacheResultExpired -> {
                // Delete expired entries from cache
                cacheFlow.repository.cachedPaymentMethodService.deletePaymentMethodsBySite(cacheFlow.params.siteId)
                emptyList()
            }
            is CacheResult.CacheResultMiss -> emptyList()
        }
        collector.emit(output)
    }
}
