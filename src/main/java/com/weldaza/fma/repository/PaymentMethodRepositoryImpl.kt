/*
 * Serves payment methods from a local store and the billing service, choosing the path by the
 * requested source. Network results are mapped, stripped of Other entries, given an Account entry
 * when none came back, sorted by name and, unless skipCache is set, written to the store. Deletion
 * first reads the stored entry to learn its remote id, so a method must already be cached before
 * it can be deleted.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.asCacheListFlow
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.mapper.CachedPaymentMethodMapper
import com.weldaza.fma.core.data.cache.mapper.PaymentMethodCacheKeys
import com.weldaza.fma.visits.data.remote.BillingApi
import com.weldaza.fma.data.mapper.PaymentMethodMapper
import com.weldaza.fma.mapping.PaymentMethodRequests
import com.weldaza.fma.core.domain.PaymentMethod
import com.weldaza.fma.model.request.FindPaymentMethodsParam
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PaymentMethodRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class PaymentMethodRepositoryImpl(
    private val remotePaymentMethodService: BillingApi,
    internal val cachedPaymentMethodService: PaymentMethodDao,
) : PaymentMethodRepository {

    override suspend fun clearPaymentMethods() {
        cachedPaymentMethodService.deleteAllPaymentMethods()
    }

    override suspend fun deletePaymentMethod(id: String, siteId: Int): Boolean {
        // Reads only the first emission of the store's stream; first with a predicate throws
        // NoSuchElementException when no stored method has this uniqueId, and then the remote call
        // is never made.
        val method = cachedPaymentMethodService.getPaymentMethods(siteId).first().first {
            it.uniqueId == id
        }

        // The stored row is removed only when the service returns true, so a failed remote delete
        // leaves the cache unchanged.
        return remotePaymentMethodService.deletePaymentMethod(method.remoteId).also {
            if (it) {
                cachedPaymentMethodService.deletePaymentMethod(id)
            }
        }
    }

    override fun getPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: AuthorizationRequest?,
    ): Flow<List<PaymentMethod>> {
        return when (source) {
            is AuthorizationRequest.CacheSource -> getCachedPaymentMethods(findPaymentMethodsParam)
            is AuthorizationRequest.LiveSource -> flow {
                // Fetching first writes the network result to the store before the cached stream
                // is collected; the returned list itself is discarded.
                getPaymentMethodsListNetwork(findPaymentMethodsParam)
                emitAll(getCachedPaymentMethods(findPaymentMethodsParam))
            }

            is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
                // Emits the network list once with no cached stream after it; with skipCache true
                // nothing is stored.
                emit(
                    getPaymentMethodsListNetwork(
                        findPaymentMethodsParam,
                        source.skipCache,
                    ),
                )
            }

            // With no source the cache leads: each emission that is empty or holds a single
            // Account triggers a fetch, while that emission still passes downstream unchanged.
            null -> {
                getCachedPaymentMethods(findPaymentMethodsParam)
                    .onEach { localPaymentMethods ->
                        if (localPaymentMethods.isEmpty() || localPaymentMethods.isOnlyPlaceholder()) {
                            getPaymentMethodsListNetwork(findPaymentMethodsParam)
                        }
                    }
            }
        }
    }

    private fun getCachedPaymentMethods(param: FindPaymentMethodsParam): Flow<List<PaymentMethod>> =
        PaymentMethodCacheKeys.toCacheQuery(param).let { query ->
                    cachedPaymentMethodService.getPaymentMethods(
                        siteId = query.siteId,
                        orderBy = query.orderBy,
                    )
                .asCacheListFlow()
                .cachedPaymentMethods(cache = this, query = query)
        }

    private suspend fun getPaymentMethodsListNetwork(
        param: FindPaymentMethodsParam,
        skipCache: Boolean = false,
    ): List<PaymentMethod> {
        val paymentMethods = PaymentMethodRequests
            .toRequest(param)
            .let { request ->
                remotePaymentMethodService.getPaymentMethods(request.siteId)
            }
            .map(PaymentMethodMapper::map)
            .filterNot { it is PaymentMethod.Other }
            .toMutableList()

        // Guarantees an Account entry: if none came back, the balance is fetched and appended, so
        // a site with no methods yields a one-item list.
        if (paymentMethods.none { it is PaymentMethod.Account }) {
            val balance = remotePaymentMethodService.getAccountBalance()
            paymentMethods.add(PaymentMethod.Account(balance = balance))
        }

        // Compares the cached-form names; compareValues puts a null name, from a method the mapper
        // cannot convert, first.
        paymentMethods.sortWith(PaymentMethodNameComparator())

        if (!skipCache) {
            // mapNotNull drops methods the cache mapper cannot represent, so the stored list can
            // be shorter than the returned one.
            val cachedPaymentMethods = paymentMethods.mapNotNull {
                CachedPaymentMethodMapper.toCachedPaymentMethod(it)
            }
            cachedPaymentMethodService.storePaymentMethods(param.siteId, cachedPaymentMethods)
        }

        return paymentMethods
    }

    /**
     * For example, [Account] gives true, while [Account, card] and [] give false.
     */
    private fun List<PaymentMethod>.isOnlyPlaceholder(): Boolean {
        return size.let { listSize ->
            listSize == 1 && single() is PaymentMethod.Account
        }
    }

    private class PaymentMethodNameComparator : Comparator<PaymentMethod> {
        override fun compare(o1: PaymentMethod, o2: PaymentMethod): Int {
            val paymentMethod1 = CachedPaymentMethodMapper.toCachedPaymentMethod(o1)
            val paymentMethod2 = CachedPaymentMethodMapper.toCachedPaymentMethod(o2)
            return compareValues(paymentMethod1?.name, paymentMethod2?.name)
        }
    }
}
