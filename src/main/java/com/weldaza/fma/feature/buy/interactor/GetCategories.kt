package com.weldaza.fma.feature.buy.interactor

import com.weldaza.fma.core.visit.AutopayCategory
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.PointOfSaleRepository
import com.weldaza.fma.data.request.CategoryRequest
import com.weldaza.fma.domain.visit.request.VisitsRequest
import kotlinx.coroutines.flow.Flow

/**
 * Yields the service categories a site sells: cached, or fresh from the network when the request asks for its live source.
 */
class GetCategories(
    private val pointOfSaleRepository: PointOfSaleRepository
) : UseCase2<VisitsRequest, List<AutopayCategory>> {

    override fun invoke(param: VisitsRequest?): Flow<List<AutopayCategory>> {
        // A null param throws IllegalArgumentException.
        if (param == null) throw IllegalArgumentException()
        // Without liveSource no source is passed, leaving the repository's cached read.
        val source = if (param.liveSource) AuthorizationRequest.NetworkWithRefreshQuery() else null
        // Only the request's siteId reaches the category request.
        return pointOfSaleRepository.getCategories(CategoryRequest(param.siteId), source)
    }
}
