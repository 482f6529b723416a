/*
 * Cancels a class visit as a one-value flow that emits the service's Boolean result once
 * collected. The home module cache is cleared after the call returns, whatever the result.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.visits.data.remote.ClassService
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.params2.CancelClassParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelClass(
    private val classService: ClassService,
    private val homeModuleRepo: HomeModuleRepository,
) : UseCase2<CancelClassParam?, Boolean> {
    override fun invoke(param: CancelClassParam?): Flow<Boolean> {
        // A null parameter throws when invoke is called, before any flow is built.
        if (param == null) throw IllegalArgumentException()
        return flow {
            emit(classService.cancelClass(param.visitId, param.siteId).also {
                homeModuleRepo.clearCache()
            })
        }
    }
}
