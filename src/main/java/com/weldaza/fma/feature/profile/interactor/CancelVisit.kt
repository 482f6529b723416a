/*
 * Routes a visit cancellation to one of three injected cancel use cases based on the visit's
 * program type. It maps the visit to that use case's parameter object and returns the resulting
 * Flow of Boolean unchanged.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.checker.WaitlistChecker
import com.weldaza.fma.data.mapper.toCancelAppointmentParam
import com.weldaza.fma.data.mapper.toCancelClassParam
import com.weldaza.fma.data.mapper.toCancelWaitlistParam
import com.galrelor.domain.ProgramType
import kotlinx.coroutines.flow.Flow

internal class CancelVisit(
    private val cancelClass: CancelClass,
    private val cancelWaitlist: CancelWaitlist,
    private val cancelAppointment: CancelAppointment
) : UseCase2<VisitEntity, Boolean> {
    private fun appointmentCancel(visit: VisitEntity): Flow<Boolean> {
        return cancelAppointment(visit.toCancelAppointmentParam())
    }

    private fun classCancel(visit: VisitEntity): Flow<Boolean> {
        // Class and enrollment visits that WaitlistChecker flags as waitlist entries are cancelled
        // through cancelWaitlist instead of cancelClass.
        return if (WaitlistChecker.isWaitlist(visit)) {
            cancelWaitlist(visit.toCancelWaitlistParam())
        } else {
            cancelClass(visit.toCancelClassParam())
        }
    }

    override fun invoke(visit: VisitEntity?): Flow<Boolean> {
        if (visit == null) {
            throw IllegalArgumentException()
        }
        // Enrollments take the class path. Any other program type, like a null visit, throws
        // IllegalArgumentException at call time, before any Flow exists.
        return when (visit.programType) {
            ProgramType.ENROLLMENT, ProgramType.CLASS -> classCancel(visit)
            ProgramType.APPOINTMENT -> appointmentCancel(visit)
            else -> throw IllegalArgumentException()
        }
    }
}
