package com.weldaza.fma.feature.buy.domain.interactor.model

/**
 * Asks whether a location of a site sells contracts, fresh from the network when [liveSource].
 */
data class HasContractsRequest(
    val siteId: Long,
    val locationId: Long,
    val liveSource: Boolean = false
)
