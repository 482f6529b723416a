package com.weldaza.fma.client.params

import java.util.Date

// page, limit and offset are accepted but not kept.
class SiteDateRangeParams(
    val siteId: String,
    page: Long,
    val startDate: Date?,
    val endDate: Date?,
    limit: Int?,
    offset: Int?
)
