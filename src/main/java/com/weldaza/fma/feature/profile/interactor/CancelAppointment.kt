/*
 * Cancels an appointment as a one-value flow: the repository call runs only when the flow is
 * collected, its Boolean result is emitted, and the home module cache is cleared only when that
 * result is true.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.visits.data.remote.AppointmentRepository
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.profile.params2.CancelAppointmentParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelAppointment(
    private val appointmentService: AppointmentRepository,
    private val homeModuleRepo: HomeModuleRepository,
) : UseCase2<CancelAppointmentParam?, Boolean> {
    override fun invoke(param: CancelAppointmentParam?): Flow<Boolean> {
        if (param == null) throw IllegalArgumentException()
        return flow {
            emit(appointmentService.cancelAppointment(param.appointmentId, param.siteId).also {
                // A false result leaves the cache untouched, unlike class cancellation.
                if (it) homeModuleRepo.clearCache()
            })
        }
    }
}
