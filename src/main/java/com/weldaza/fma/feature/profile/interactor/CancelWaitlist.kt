/*
 * Cancels a waitlist entry through the class service, clears the home module repository's cache,
 * then emits the service's Boolean result.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.params2.CancelWaitlistParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelWaitlist(
    private val classService: ClassService,
    private val homeModuleRepo: HomeModuleRepository
) : UseCase2<CancelWaitlistParam, Boolean> {

    override fun invoke(param: CancelWaitlistParam?): Flow<Boolean> {
        if (param == null) {
            throw IllegalArgumentException()
        }
        // The flow is cold, so nothing runs until it is collected. If cancelWaitlist throws, the
        // cache is not cleared and nothing is emitted.
        return flow {
            val response = classService.cancelWaitlist(param.waitlistId, param.siteId)
            homeModuleRepo.clearCache()
            emit(response)
        }
    }
}
