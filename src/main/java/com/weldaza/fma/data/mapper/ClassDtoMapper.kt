/*
 * Converts a class DTO into a ClassInstance. Content format, program type, booking status and
 * instructor are worked out first. The class then gets either a start-to-end time range or a
 * date-only value. The two helpers at the end can also be called on their own. Missing or
 * unparseable required data throws IllegalStateException from checkNotNull, not a null result.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.ClassDto
import com.weldaza.fma.mapping.StaffDomainMapper
import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.BookingStatus
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClassInstance
import com.weldaza.fma.core.visit.ContentFormat
import com.weldaza.fma.phone.DateParser
import com.galrelor.domain.ProgramType
import java.time.format.DateTimeFormatter

internal fun ClassDto.toDomain(): ClassInstance {
    // A missing classInstanceId fails here, before any other field is read.
    val classId = checkNotNull(classInstanceId) { "classInstanceId is required" }

    val contentFormat = toContentFormat()

    // The match is exact and case-sensitive, so "Class" or a null classType becomes OTHER.
    val programType = when (classType) {
        "class" -> ProgramType.CLASS
        "enrollment" -> ProgramType.ENROLLMENT
        else -> ProgramType.OTHER
    }

    val bookingStatus = toBookingStatus()

    // A null staff gives NoTrainer instead of failing the mapping.
    val instructor: CheckoutResult = staff?.let {
        CheckoutResult.AssignedTrainer(StaffDomainMapper.toStaff(it))
    } ?: CheckoutResult.NoTrainer

    // A time range is built only when there is a start time and a nonzero duration. A zero or
    // missing duration falls through to the date-only form, even if startTime is set.
    when {
        startTime != null &&
                duration != null &&
                duration != 0 -> {
            // date and startTime are joined with "T" and parsed as an ISO local date-time in the
            // location's zone id, which is null when location is null. A null parse result throws.
            val startAt = checkNotNull(
                DateParser.parseZonedDateTime(
                    "${date}T$startTime",
                    DateTimeFormatter.ISO_LOCAL_DATE_TIME,
                    location?.timeZoneId
                )
            ) { "date, startTime or timeZoneId is invalid" }
            // The end keeps the start's zone. For example, a start at 09:00 with duration 45 ends
            // at 09:45.
            val endAt = startAt.plusMinutes(duration.toLong())
            val domainLocation = toLocation(location)
            return ClassInstance(
                classId = classId,
                contentFormat = contentFormat,
                programType = programType,
                bookingStatus = bookingStatus,
                name = description ?: "",
                dateTime = BookingDateTime.TimeRange(
                    start = startAt,
                    end = endAt
                ),
                duration = duration ?: 0,
                location = domainLocation,
                instructor = instructor
            )
        }

        else -> return ClassInstance(
            classId = classId,
            contentFormat = contentFormat,
            programType = programType,
            bookingStatus = bookingStatus,
            name = description ?: "",
            dateTime = BookingDateTime.DateOnly(
                date = checkNotNull(
                    date?.let { DateParser.parseLocalDate(it, DateTimeFormatter.ISO_DATE) }
                ) { "date is invalid" }
            ),
            duration = duration ?: 0,
            location = toLocation(location),
            instructor = instructor
        )
    }
}

/**
 * The receiver is nullable, so a null DTO, like a missing status code, gives NotBooked. Codes not
 * listed give Unknown.
 */
internal fun ClassDto?.toBookingStatus(): BookingStatus {
    return when (this?.status?.code) {
        2, 16 -> BookingStatus.Booked
        12, 14 -> BookingStatus.Booked
        // Code 13 becomes Waitlisted, carrying the error's code and message, only when an error
        // object is present. Otherwise it is NotBooked.
        13 -> {
            this?.error?.let {
                BookingStatus.Waitlisted(it.code, it.message)
            } ?: BookingStatus.NotBooked
        }

        null -> BookingStatus.NotBooked
        else -> BookingStatus.Unknown
    }
}

/**
 * The checks run in order, so a list holding both "InPerson" and the livestream tag is InPerson.
 * Any other non-null list, even an empty one, is Online. A missing streamUrl becomes "".
 */
internal fun ClassDto.toContentFormat(): ContentFormat {
    return when {
        contentTypes == null -> ContentFormat.InPerson
        contentTypes.contains("InPerson") -> ContentFormat.InPerson
        contentTypes.contains("Livestream:Mindbody") -> ContentFormat.Livestream(streamUrl ?: "")
        else -> ContentFormat.Online(streamUrl ?: "")
    }
}
