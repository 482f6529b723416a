/*
 * Copies an appointment visit into three model types: a ScheduleItem, a Visit and a
 * VisitCancelStatus. Start and end times convert to java.util.Date through their instants. The
 * schedule item and the visit take their location from one shared helper. Staff and location stay
 * null when the visit has none.
 */
package com.weldaza.fma.feature.book.data.mappers

import com.galrelor.domain.AppointmentTypeVisit
import com.galrelor.domain.VisitCancelStatus
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import java.time.Duration
import java.util.Date

/**
 * An appointment visit of the Connect REST API as the appointment details screen shows and cancels it: its schedule
 * item (session type, time, staff, location), its visit and its cancel status.
 */
object AppointmentVisitMapper {

    @JvmStatic
    fun toScheduleItem(visit: AppointmentTypeVisit): ScheduleItem = ScheduleItem().apply {
        sessionType = SessionType().apply {
            id = visit.appointmentTypeId
            name = visit.name
            // The length is the whole minutes between start and end, truncated; for example, 9:00
            // to 9:45:30 gives 45.
            defaultTimeLength = Duration.between(visit.startDateTime, visit.endDateTime).toMinutes().toInt()
        }
        startDateTime = Date.from(visit.startDateTime.toInstant())
        endDateTime = Date.from(visit.endDateTime.toInstant())
        staff = visit.staff?.let { Staff().apply { id = it.id; name = it.name } }
        location = toLocation(visit)
    }

    @JvmStatic
    fun toVisit(visit: AppointmentTypeVisit): Visit = Visit().apply {
        id = visit.id
        // The visit id fills both the id and the appointment id, so both read the same value.
        appointmentID = visit.id
        name = visit.name
        startDateTime = Date.from(visit.startDateTime.toInstant())
        endDateTime = Date.from(visit.endDateTime.toInstant())
        location = toLocation(visit)
    }

    @JvmStatic
    fun toCancelStatus(visit: AppointmentTypeVisit): VisitCancelStatus = VisitCancelStatus.values()[visit.isCancellable]

    private fun toLocation(visit: AppointmentTypeVisit): Location? = visit.location?.let {
        Location().apply {
            id = it.id
            siteId = it.siteId
            name = it.name
            address = it.address
            city = it.city
            stateProvCode = it.stateProvCode
            postalCode = it.postalCode
        }
    }
}
