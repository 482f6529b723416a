/*
 * Streams the total number of past class visits by building a one-item query limited to previous
 * classes and reading the total count from each repository result.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.feature.profile.update.VisitPeriod
import com.weldaza.fma.feature.profile.params2.GetVisitsParam
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.profile.interactor.GetVisitsRequestBuilder as GetVisitsCountRequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetVisitsCount(
    private val getVisitsCountRequestBuilder: GetVisitsCountRequestBuilder,
    private val visitsRepository: UserVisitsRepository
) : UseCase2<Unit, Int> {
    /**
     * The query is built inside the flow builder, so it is constructed only when a collector
     * starts.
     */
    override fun invoke(param: Unit?): Flow<Int> = flow {
        val visitsQuery = getVisitsCountRequestBuilder(
            GetVisitsParam(
                pageSize = 1,
                includeWaitlist = false,
                includeEnrollments = false,
                includeAppointments = false,
                includeClasses = true,
                direction = VisitPeriod.PREVIOUS
            )
        )
        emitAll(visitsRepository.observeVisits(visitsQuery, null).map { it.totalCount })
    }
}
