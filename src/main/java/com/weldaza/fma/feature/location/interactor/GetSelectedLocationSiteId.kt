/*
 * Derives the selected gym's site id, widened to Long, from GetSelectedGymInfo, either as a flow
 * or as a single suspend read.
 */
package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSelectedSiteId(
    private val getSelectedLocation: GetSelectedGymInfo,
) : FlowUseCase<Unit, Long> {
    override fun invoke(params: Unit?): Flow<Long> {
        // map does not drop repeats, so the same site id is emitted again whenever the gym
        // location flow emits.
        return getSelectedLocation.invoke().map { it.siteId.toLong() }
    }

    suspend fun fetchSelectedSiteId(): Long {
        return getSelectedLocation.getSelectedGymInfo().siteId.toLong()
    }
}
