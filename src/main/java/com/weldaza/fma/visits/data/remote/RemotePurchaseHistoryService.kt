package com.weldaza.fma.visits.data.remote

import com.weldaza.fma.client.params.SiteDateRangeParams
import com.weldaza.fma.model.SaleItem

/**
 * The user's purchases at a site in a date range (SOAP GetClientPurchases).
 */
interface RemotePurchaseHistoryService {
    /**
     * One call covers one site and one date range, both taken from params.
     */
    suspend fun getSaleItems(params: SiteDateRangeParams): List<SaleItem>
}
