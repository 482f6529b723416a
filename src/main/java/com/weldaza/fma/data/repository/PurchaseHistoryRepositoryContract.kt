package com.weldaza.fma.data.repository

import com.weldaza.fma.core.visit.SaleItem
import com.weldaza.fma.model.request.FindPurchaseHistoryParam
import kotlinx.coroutines.flow.Flow

/**
 * Results come as a Flow of whole lists of sale items, not single items.
 */
interface PurchaseHistoryRepositoryContract {

    /**
     * The user's purchases at a site in a date range, from the cache or the server as [request] asks.
     */
    fun getPurchaseHistory(params: FindPurchaseHistoryParam, request: AuthorizationRequest?): Flow<List<SaleItem>>
}
