package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.client.params.SiteDateRangeParams
import com.weldaza.fma.model.request.FindPurchaseHistoryParam

/** The remote request of a purchase history: the site, its page and the date range. */
fun FindPurchaseHistoryParam.toSiteDateRangeParams(): SiteDateRangeParams =
    SiteDateRangeParams(
        siteId = siteId,
        page = page.toLong(),
        startDate = fromDate,
        endDate = toDate,
        limit = pageSize,
        offset = null
    )
