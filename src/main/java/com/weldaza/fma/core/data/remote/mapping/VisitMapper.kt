/*
 * Turns one visit from the visits API into a VisitEntity. It parses the times, then settles the
 * program type, cancellability and trainer. It then builds either an appointment schedule item or
 * a live class schedule item. Null names become empty strings.
 */
package com.weldaza.fma.core.data.remote.mapping

import com.galrelor.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.VisitDto
import com.weldaza.fma.core.visit.CancellabilityStatus
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.core.visit.LiveVisit
import com.weldaza.fma.core.visit.OtherVisit
import com.weldaza.fma.core.visit.ScheduleItem
import com.weldaza.fma.core.visit.Staff2
import com.weldaza.fma.core.visit.VisitEntity
import com.weldaza.fma.core.visit.VisitLocation
import com.weldaza.fma.core.visit.VisitRecord
import com.weldaza.fma.core.visit.WaitlistEntry
import java.time.ZoneId
import java.time.ZonedDateTime

/** Maps the visits API's visits to the domain. */
object VisitMapper {
    fun toVisitEntity(visit: VisitDto): VisitEntity {
        // ZonedDateTime.parse throws on text without an offset, so a bad start time fails the
        // whole mapping. The parsed zone is also the fallback zone of the location when timeZone
        // is null.
        val start = ZonedDateTime.parse(visit.startDateTime)
        // OTHER is treated as CLASS, so only APPOINTMENT takes the appointment branch below.
        val programType = ProgramType.fromString(visit.programType).takeIf { it != ProgramType.OTHER } ?: ProgramType.CLASS
        // Codes 0 and 2 have their own cases; any other number, e.g. 1, means Cancellable.
        val cancellability = when (visit.cancellability) {
            0 -> CancellabilityStatus.NotCancellable
            2 -> CancellabilityStatus.LateCancel
            else -> CancellabilityStatus.Cancellable
        }
        // A trainer exists only when staffId is set; its missing names become empty strings.
        val staff = visit.staffId?.let {
            Staff2(it, visit.staffFirstName.orEmpty(), visit.staffLastName.orEmpty(), "", "", false)
        }
        // ZoneId.of throws on an unknown zone id, so an invalid timeZone also fails the mapping.
        return VisitEntity(
            visitId = visit.id,
            name = visit.name.orEmpty(),
            siteId = visit.siteId,
            startDateTime = start,
            endDateTime = ZonedDateTime.parse(visit.endDateTime),
            signedIn = visit.signedIn,
            programType = programType,
            location = VisitLocation(
                visit.locationName.orEmpty(),
                visit.timeZone?.let { ZoneId.of(it) } ?: start.zone,
                visit.phone
            ),
            checkoutResult = when {
                // Checked first, so a visit flagged as a substitute but with no staff still gives
                // NoTrainer.
                staff == null -> CheckoutResult.NoTrainer
                visit.substitute == true -> CheckoutResult.SubstituteTrainer(staff)
                else -> CheckoutResult.AssignedTrainer(staff)
            },
            scheduleItem = if (programType == ProgramType.APPOINTMENT) {
                // Appointments reuse the visit id as the other visit's id and carry the same
                // cancellability.
                ScheduleItem.VisitTypeOther(OtherVisit(visit.id, cancellability))
            } else {
                ScheduleItem.VisitTypeLive(
                    LiveVisit(
                        classId = visit.id,
                        record = visit.waitlistEntryId?.let {
                            // Waitlisted only when a waitlist entry id is set, with a missing
                            // position taken as 0; otherwise NotRecorded. A livestream URL makes
                            // the format Livestream, and a substitute visit is read-only.
                            VisitRecord.Waitlisted(WaitlistEntry(it, visit.waitlistPosition ?: 0))
                        } ?: VisitRecord.NotRecorded,
                        contentFormat = visit.livestreamUrl?.let { ContentFormat.Livestream(it) } ?: ContentFormat.InPerson,
                        cancellability = cancellability,
                        isReadOnly = visit.substitute == true
                    )
                )
            }
        )
    }
}
