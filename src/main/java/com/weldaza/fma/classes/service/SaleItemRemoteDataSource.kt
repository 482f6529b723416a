/*
 * Loads sale items for a site and date range as a suspend call. PurchasesRequest takes the error
 * handler before the success listener. execute() starts the request, and the caller stays
 * suspended until one of the two continuation wrappers resumes it.
 */
package com.weldaza.fma.classes.service

import com.weldaza.fma.visits.data.remote.RemotePurchaseHistoryService
import com.weldaza.fma.client.params.SiteDateRangeParams
import com.weldaza.fma.model.SaleItem
import com.weldaza.fma.mindbody.request.PurchasesRequest
import kotlinx.coroutines.suspendCancellableCoroutine

class SaleItemRemoteDataSource() : RemotePurchaseHistoryService {
    override suspend fun getSaleItems(params: SiteDateRangeParams): List<SaleItem> =
        suspendCancellableCoroutine { cont ->
            PurchasesRequest(
                params.startDate,
                params.endDate,
                params.siteId,
                ErrorContinuation(cont),
                SaleItemsSuccessListener(cont)
            ).execute()
        }
}
