/*
 * Converts a purchase history query into site date range parameters, copying each value unchanged.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.client.params.SiteDateRangeParams
import com.weldaza.fma.model.request.FindPurchaseHistoryParam

fun FindPurchaseHistoryParam.toRemote(): SiteDateRangeParams {
    // The site id goes to ids, the user id to ResourceIds, and page to pageNumber.
    return SiteDateRangeParams(
        ids = siteId,
        ResourceIds = userId,
        startDateTimeStr = fromDate,
        endDateTimeStr = toDate,
        pageSize = pageSize,
        pageNumber = page
    )
}
