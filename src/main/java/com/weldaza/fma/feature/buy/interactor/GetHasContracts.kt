/*
 * Answers whether a location has contracts by querying the point-of-sale repository and checking
 * the first list it emits.
 */
package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PointOfSaleRepository
import com.weldaza.fma.data.request.ContractsRequest as CatalogRequest
import com.weldaza.fma.feature.buy.domain.interactor.model.HasContractsRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Yields whether there are any contracts at the given location.
 */
class GetHasContracts(
    private val pointOfSaleRepository: PointOfSaleRepository
) : UseCase<HasContractsRequest, Boolean> {

    override suspend fun invoke(request: HasContractsRequest?): Boolean {
        // A null request is rejected with an IllegalArgumentException that carries no message.
        if (request == null) throw IllegalArgumentException()
        val requestModel = CatalogRequest(request.siteId, request.locationId.toInt(), 0, 1)
        // Only a true liveSource adds LiveSource authorization; otherwise null is passed.
        val pos = if (request.liveSource) AuthorizationRequest.LiveSource else null
        // Only the first emission is read and mapped to whether it is non-empty; a flow that
        // completes without emitting makes first throw NoSuchElementException.
        return pointOfSaleRepository
            .getContracts(requestModel, pos)
            .map { it.isNotEmpty() }
            .first() ?: throw IllegalArgumentException()
    }
}
