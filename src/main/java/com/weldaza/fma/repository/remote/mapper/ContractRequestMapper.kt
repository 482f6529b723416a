package com.weldaza.fma.repository.remote.mapper

import com.weldaza.fma.core.data.remote.service.params.CatalogParams
import com.weldaza.fma.data.request.ContractsRequest

/**
 * Maps a contracts request to the catalog query of its location's contracts.
 */
object ContractRequestMapper {
    /**
     * contractsOnly is always true here; skip and top pass through unchanged for paging.
     */
    fun toCatalogParams(params: ContractsRequest): CatalogParams = CatalogParams(
        siteId = params.siteId,
        locationId = params.locationId,
        contractsOnly = true,
        skip = params.skip,
        top = params.top
    )
}
