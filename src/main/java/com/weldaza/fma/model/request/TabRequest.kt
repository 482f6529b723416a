package com.weldaza.fma.model.request

/** The tab line-up of the subscriber (site) [subscriberId], only its active tabs when [activeOnly]. */
data class TabRequest(
    val subscriberId: Long,
    val activeOnly: Boolean,
    val locationId: Long?
)
