package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.data.request.CategoryRequest
import com.weldaza.fma.data.request.ContractsRequest
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.flow.Flow

/**
 * The point of sale: the service categories and the contracts a studio sells.
 */
interface PointOfSaleRepository {
    /**
     * source defaults to null, which means the cache with the network as fallback.
     */
    fun getCategories(params: CategoryRequest, source: AuthorizationRequest? = null): Flow<List<AutopayCategory>>

    /**
     * Contracts stay as the sales API's catalog containers and are not mapped to domain types.
     */
    fun getContracts(params: ContractsRequest, source: AuthorizationRequest? = null): Flow<List<CatalogItemOrPackageContainer>>
}
