/*
 * Streams the user's previous visits. On collection, the request builder turns the parameter,
 * which may be null, into a request, and the repository's visits flow is wrapped in
 * PreviousVisitsFlow, which emits only the visit list of each response.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.params2.GetVisitsParam
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder as GetPreviousVisitsRequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPreviousVisits(
    private val getPreviousVisitsRequestBuilder: GetPreviousVisitsRequestBuilder,
    private val userVisitsRepository: UserVisitsRepository,
) : UseCase2<GetVisitsParam, List<VisitEntity>> {

    override fun invoke(param: GetVisitsParam?): Flow<List<VisitEntity>> = flow {
        val request = getPreviousVisitsRequestBuilder(param)
        // Passing this as the collector forwards every list straight into this flow builder's
        // emissions.
        PreviousVisitsFlow(userVisitsRepository.observeVisits(request, null)).collect(this)
    }
}
