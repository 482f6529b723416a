/*
 * Serves point-of-sale service categories and catalog contracts, picking the remote catalog
 * service or the local category cache from the request source. Network fetches filter the
 * categories and stamp them with the request timestamp. They also upsert the result into the cache
 * unless told to skip it. Contracts always come from the network, whatever the source.
 */
package com.weldaza.fma.repository

import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.cache.mapper.ServiceCategoryQueryMapper
import com.weldaza.fma.core.data.cache.useCache
import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.data.mapper.toServiceCategoryItem
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PointOfSaleRepository
import com.weldaza.fma.data.request.CategoryRequest
import com.weldaza.fma.data.request.ContractsRequest
import com.weldaza.fma.visits.data.remote.ClassCatalogService
import com.weldaza.fma.repository.remote.mapper.CategoryRequestMapper
import com.weldaza.fma.repository.remote.mapper.ContractRequestMapper
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.domain.ProgramType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged as h
import kotlinx.coroutines.flow.onEach

class PointOfSaleRepositoryImpl(
    private val cacheServiceCategoryDao: ServiceCategoryDao,
    private val remotePointOfSaleService: ClassCatalogService
) : PointOfSaleRepository {

    override fun getCategories(
        params: CategoryRequest,
        source: AuthorizationRequest?,
    ): Flow<List<AutopayCategory>> = when {
        // Deletes cache rows that are expired relative to params.timestamp before fetching. The
        // emitted network list is also written back to the cache.
        source == AuthorizationRequest.LiveSource -> flow {
            expireCachedCategories(timestamp = params.timestamp)
            emit(getCategoryListNetwork(params))
        }

        // skipCache is passed on as skipCacheUpdate, so true fetches without writing the result to
        // the cache.
        source is AuthorizationRequest.NetworkWithRefreshQuery -> flow {
            val list = getCategoryListNetwork(params, source.skipCache)
            emit(list)
        }

        source == AuthorizationRequest.CacheSource -> {
            getCachedAutoPayCategories(params)
        }

        else -> {
            // Observe the cache and fetch from the network when it is empty
            getCachedAutoPayCategories(params).h().onEach {
                // The fetched list is not emitted here, so this call only refreshes the cache
                // through the upsert. A null source also lands in this branch.
                if (it.isEmpty()) {
                    getCategoryListNetwork(params)
                }
            }
        }
    }

    override fun getContracts(
        params: ContractsRequest,
        source: AuthorizationRequest?,
    ): Flow<List<CatalogItemOrPackageContainer>> = flow {
        val result = fetchContracts(params)
        // A null items field yields an empty list rather than an error.
        emit(result.items?.toList() ?: emptyList())
    }

    private suspend fun getCategoryListNetwork(categoryRequest: CategoryRequest, skipCacheUpdate: Boolean = false): List<AutopayCategory> {
        val response = remotePointOfSaleService.getServiceCategories(CategoryRequestMapper.toCatalogParams(categoryRequest))
        // Keeps a category if it sells online, or if its type parses to ARRIVAL or RESOURCE even
        // when it is not sold online.
        val filtered = response.filter {
            it.sellOnline || listOf(ProgramType.ARRIVAL, ProgramType.RESOURCE).contains(ProgramType.fromString(it.type))
        }
        return filtered.map { it.toServiceCategoryItem(categoryRequest.timestamp) }.apply {
            // apply returns the mapped list itself, so the caller gets the same list whether or
            // not it was cached.
            if (!skipCacheUpdate) {
                cacheServiceCategoryDao.upsertAll(this)
            }
        }
    }

    private suspend fun fetchContracts(params: ContractsRequest): CatalogFeedResponse {
        return remotePointOfSaleService.getCatalogFeed(params = ContractRequestMapper.toCatalogParams(params = params))
    }

    private fun getCachedAutoPayCategories(
        categoryRequest: CategoryRequest,
    ): Flow<List<AutopayCategory>> {
        val queryParams = ServiceCategoryQueryMapper.toQueryParams(categoryRequest)
        return CachedCategoriesFlow(
            flow = cacheServiceCategoryDao.queryServiceCategories(
                siteId = queryParams.siteId,
                isMembershipProgram = queryParams.programType,
            ).useCache(),
        )
    }

    private suspend fun expireCachedCategories(timestamp: Long) {
        cacheServiceCategoryDao.deleteExpired(liveTime = timestamp)
    }
}
