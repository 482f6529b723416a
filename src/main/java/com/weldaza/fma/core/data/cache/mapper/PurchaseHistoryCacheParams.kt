package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.visit.PurchaseSortField
import com.weldaza.fma.model.request.FindPurchaseHistoryParam

/** The cache query of a purchase history: the site, and the ordering as (column, ascending) pairs. */
fun FindPurchaseHistoryParam.toCacheParam(): Pair<String, List<Pair<String, Boolean>>> =
    siteId to sortOrder.map { (field, ascending) ->
        when (field) {
            // The when has no else, so a new sort field fails to compile until it is mapped.
            PurchaseSortField.SALE_DATE -> "sale_date" to ascending
        }
    }
