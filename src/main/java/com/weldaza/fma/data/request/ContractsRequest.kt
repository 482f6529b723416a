package com.weldaza.fma.data.request

/**
 * Asks for a page ([skip], [top]) of the contracts a location of a site sells.
 */
data class ContractsRequest(
    val siteId: Long,
    val locationId: Int,
    val skip: Int,
    val top: Int
)
