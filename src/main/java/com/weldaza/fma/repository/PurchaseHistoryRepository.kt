package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import com.weldaza.fma.core.data.cache.entity.CachedSaleItem
import com.weldaza.fma.core.data.cache.mapper.toCacheParam
import com.weldaza.fma.core.data.cache.asCacheListFlow
import com.weldaza.fma.visits.data.remote.RemotePurchaseHistoryService
import com.weldaza.fma.mapping.SaleItemMapper
import com.weldaza.fma.core.data.remote.mapper.toSiteDateRangeParams
import com.weldaza.fma.core.visit.SaleItem as PaymentMethod
import com.weldaza.fma.data.mapper.PurchaseHistoryItemMapper
import com.weldaza.fma.model.request.FindPurchaseHistoryParam as FindFamilyMemberPurchaseHistoryParams
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Repository for fetching purchase history, backed by a local cache and the remote service.
 *
 * Observes the cached history via [PurchaseHistoryDao], emits it when the cache returns
 * [CacheResult.Success], and otherwise fetches from the network. Network results are written
 * to the cache (first page vs following pages) unless caching is skipped.
 */
class PurchaseHistoryRepository(
    private val remotePurchaseHistoryService: RemotePurchaseHistoryService,
    private val cachedPurchaseHistoryService: PurchaseHistoryDao,
) : PurchaseHistoryRepositoryContract {

    private fun observeCachedHistory(
        params: FindFamilyMemberPurchaseHistoryParams,
    ): Flow<CacheResult<List<CachedSaleItem>>> {
        val (key, query) = params.toCacheParam()
        return cachedPurchaseHistoryService.getPurchaseHistory(key, query).asCacheListFlow()
    }

    /**
     * skipCache defaults to false, so LiveSource results are always written to the cache.
     */
    private fun getPurchaseHistoryNetwork(
        params: FindFamilyMemberPurchaseHistoryParams,
        skipCache: Boolean = false,
    ): Flow<List<PaymentMethod>> = flow {
        // The flow is cold, so every collection repeats this network call and the cache write
        // below.
        val response = remotePurchaseHistoryService.getSaleItems(params.toSiteDateRangeParams())
        val result = response.map { SaleItemMapper.toPaymentMethod(it) }

        if (!skipCache) {
            // The first page replaces the cached history, later pages are added to it
            when (params.page) {
                // Paging must start at 1. A later page collected before page 1 is appended to
                // stale rows, and page 1 removes everything cached for the site.
                1 -> cachedPurchaseHistoryService.purgeAndStorePurchaseHistory(params.siteId, result)
                else -> cachedPurchaseHistoryService.insertPurchaseHistory(params.siteId, result)
            }
        }

        // The cache is written before this emit. A caller still collecting the cache therefore
        // sees the new rows before or alongside this list.
        emit(result)
    }

    /**
     * Fetches purchase history for a family member and date range.
     *
     * @param params Purchase history params (family member ID, site ID, date range, sort order, paging)
     * @param request How the cache is used; null reads the cache and falls back to the network
     * @return Flow of PaymentMethod lists from the cache or from the network
     */
    override fun getPurchaseHistory(
        params: FindFamilyMemberPurchaseHistoryParams,
        request: AuthorizationRequest?,
    ): Flow<List<PaymentMethod>> =
        when (request) {
            is AuthorizationRequest.CacheSource -> PurchaseHistoryFlow(observeCachedHistory(params))

            is AuthorizationRequest.LiveSource -> getPurchaseHistoryNetwork(params)

            is AuthorizationRequest.NetworkWithRefreshQuery -> getPurchaseHistoryNetwork(params, request.skipCache)

            // flatMapLatest cancels the running inner flow whenever the cache emits again. A
            // network fetch started on a miss is dropped if the cache changes first, and each
            // later non-Success result starts a new fetch.
            null ->
                observeCachedHistory(params).flatMapLatest { cacheResult ->
                    when (cacheResult) {
                        is CacheResult.Success ->
                            flowOf(
                                cacheResult.value
                                    .map { PurchaseHistoryItemMapper.toPaymentMethod(it) },
                            )

                        else ->
                            getPurchaseHistoryNetwork(params)
                    }
                }
        }
}
