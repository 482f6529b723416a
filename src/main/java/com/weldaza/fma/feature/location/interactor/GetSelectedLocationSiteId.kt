package com.weldaza.fma.feature.location.interactor

import com.weldaza.fma.core.visit.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo,
) : UseCase<Unit, Long> {
    override fun invoke(params: Unit?): Flow<Long> {
        return getSelectedLocation.invoke().map { it.siteId }
    }

    suspend fun fetchSelectedSiteId(): Long {
        return getSelectedLocation.getSelectedGymInfo().siteId
    }
}
