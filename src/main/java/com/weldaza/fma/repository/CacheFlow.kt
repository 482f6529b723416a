package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entity.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.mapper.PaymentMethodCacheQuery
import com.weldaza.fma.core.domain.PaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the cached payment methods of a site to [PaymentMethod]s. Expired entries are deleted
 * through the [repository] and give an empty list.
 */
class CacheFlow(
    private val flow: Flow<CacheResult<List<CachedPaymentMethod>>>,
    internal val repository: PaymentMethodRepositoryImpl,
    internal val params: PaymentMethodCacheQuery
) : Flow<List<PaymentMethod>> {
    override suspend fun collect(collector: FlowCollector<List<PaymentMethod>>) {
        // Wraps the downstream collector; it gets this flow too, to reach repository and params
        // when deleting expired entries.
        flow.collect(PaymentMethodCacheCollector(collector, this))
    }
}

/**
 * Extension form, so a cache query chain can end in cachedPaymentMethods.
 */
internal fun Flow<CacheResult<List<CachedPaymentMethod>>>.cachedPaymentMethods(
    cache: PaymentMethodRepositoryImpl,
    query: PaymentMethodCacheQuery
): Flow<List<PaymentMethod>> = CacheFlow(this, cache, query)
