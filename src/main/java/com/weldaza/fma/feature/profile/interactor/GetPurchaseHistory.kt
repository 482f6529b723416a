/*
 * Loads the first ten purchase history items from the last 90 days for the currently selected
 * site, sorted by sale date. Whenever the selected site id emits, transformLatest cancels the
 * running repository flow and starts a new request for that site. The Boolean argument only
 * decides whether LiveSource is requested.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.SaleItem as PurchaseHistoryItem
import com.weldaza.fma.core.visit.PurchaseSortField
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.model.request.FindPurchaseHistoryParam
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import java.util.Date
import java.util.concurrent.TimeUnit

class GetPurchaseHistory(
    private val getUserId: GetUserId,
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
    private val purchaseHistoryRepository: PurchaseHistoryRepositoryContract
) : UseCase2<Boolean, List<PurchaseHistoryItem>> {
    override operator fun invoke(boolean: Boolean?): Flow<List<PurchaseHistoryItem>> {
        // fromDate is fixed when invoke runs, but toDate is taken anew for each site emission, so
        // later emissions cover a wider window.
        val fromDate = Date().time - TimeUnit.DAYS.toMillis(90)
        val orderBy = listOf(PurchaseSortField.SALE_DATE to  false)
        val forceUpdate = boolean == true // == true b/c boolean could be null
        return getSelectedLocationSubscriberId().transformLatest { subscriberId ->
            emitAll(
                purchaseHistoryRepository.getPurchaseHistory(
                    FindPurchaseHistoryParam(
                        userId = getUserId(),
                        siteId = subscriberId.toString(),
                        fromDate = Date(fromDate),
                        toDate = Date(),
                        page = 1,
                        pageSize = 10,
                        sortOrder = orderBy
                    ),
                    if (forceUpdate) {
                        AuthorizationRequest.LiveSource
                    } else {
                        // Passing null leaves the choice of data source to the repository.
                        null
                    }
                )
            )
        }
    }
}
