/*
 * Carries a user and site, an optional date range, paging values and a list of field/flag sort
 * pairs for a purchase history lookup.
 */
package com.weldaza.fma.model.request

import com.weldaza.fma.core.visit.PurchaseSortField
import java.util.Date

data class FindPurchaseHistoryParam(
    val userId: Long,
    val siteId: String,
    val fromDate: Date?,
    val toDate: Date?,
    val page: Int,
    val pageSize: Int,
    val sortOrder: List<Pair<PurchaseSortField, Boolean>>
)
