package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.remote.model.RemoteModule
import com.weldaza.fma.core.visit.BookingStatus
import com.weldaza.fma.domain.model.CancellationPolicy
import com.weldaza.fma.domain.model.EnrollmentStatus
import com.weldaza.fma.core.visit.HomeModule

/**
 * Both visitId and appointment must be present or mapping throws; review stays null when absent.
 */
fun RemoteModule.VisitDetails.toDomain(): HomeModule.VisitDetails {
    return HomeModule.VisitDetails(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toReview(),
        appointment = appointment?.toDomain()
            ?: error("scheduleInstance is required"),
    )
}

/**
 * Follows the same rules as VisitDetails, but the class comes from classDto.
 */
fun RemoteModule.BookingDetails.toDomain(): HomeModule.BookingDetails {
    return HomeModule.BookingDetails(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toReview(),
        classInstance = classDto?.toDomain() ?: error("scheduleInstance is required"),
    )
}

/**
 * A null videoModules list yields an empty class list rather than null.
 */
fun RemoteModule.ClassList.toDomain(): HomeModule.ClassList {
    return HomeModule.ClassList(
        classList = videoModules?.map { it.toDomain() } ?: emptyList(),
    )
}

/**
 * For example, status "booked" in lower case maps to BookingStatus.Unknown, and a null policy maps
 * to CancellationPolicy.Unknown.
 */
fun RemoteModule.Booked.toDomain(): HomeModule.Booked {
    return HomeModule.Booked(
        visitId = visitId ?: error("visitId is required"),
        status = when (status) {
            "Booked" -> BookingStatus.Booked
            "Confirmed" -> BookingStatus.Confirmed
            else -> BookingStatus.Unknown
        },
        cancellationPolicy = when (cancellationPolicy) {
            "EarlyCancellable" -> CancellationPolicy.EarlyCancellable
            "LateCancellable" -> CancellationPolicy.LateCancellable
            "NotCancellable" -> CancellationPolicy.NotCancellable
            else -> CancellationPolicy.Unknown
        },
        classInstance = appointment?.toDomain()
            ?: error("scheduleInstance is required"),
    )
}

fun RemoteModule.Enrollment.toDomain(): HomeModule.Enrollment {
    return HomeModule.Enrollment(
        visitId = visitId ?: error("visitId is required"),
        status = when (status) {
            "Booked" -> EnrollmentStatus.Booked
            "SignedIn" -> EnrollmentStatus.SignedIn
            "Waitlisted" -> {
                // A Waitlisted enrollment needs both classDto and its error; if either is null
                // this throws, even though other statuses accept a missing error.
                val waitlisting = classDto?.error ?: error("waitlisting is required")
                EnrollmentStatus.Waitlisted(
                    error = waitlisting.code,
                    message = waitlisting.message,
                )
            }
            else -> EnrollmentStatus.Unknown
        },
        cancellationPolicy = when (cancellationPolicy) {
            "EarlyCancellable" -> CancellationPolicy.EarlyCancellable
            "LateCancellable" -> CancellationPolicy.LateCancellable
            "NotCancellable" -> CancellationPolicy.NotCancellable
            else -> CancellationPolicy.Unknown
        },
        classInstance = classDto?.toDomain() ?: error("scheduleInstance is required"),
    )
}

fun RemoteModule.None.toDomain(): HomeModule.None = HomeModule.None

fun RemoteModule.Empty.toDomain(): HomeModule.Empty = HomeModule.Empty

/**
 * A null waitlisted flag counts as false, and null classes become an empty list.
 */
fun RemoteModule.Waitlist.toDomain(): HomeModule.Waitlist {
    return HomeModule.Waitlist(
        waitlisted = waitlisted ?: false,
        classes = classes?.map { it.toDomain() } ?: emptyList(),
    )
}

/**
 * A null title or message becomes empty text.
 */
fun RemoteModule.Message.toDomain(): HomeModule.CustomMessage {
    return HomeModule.CustomMessage(
        title = title.orEmpty(),
        message = message.orEmpty(),
    )
}

/**
 * Because this when is an expression with no else, it must cover every RemoteModule subtype, so a
 * new subtype will not compile until it gets a branch here.
 */
fun RemoteModule.toDomain(): HomeModule {
    return when (this) {
        is RemoteModule.Message -> toDomain()
        is RemoteModule.Enrollment -> toDomain()
        is RemoteModule.Booked -> toDomain()
        is RemoteModule.Waitlist -> toDomain()
        is RemoteModule.BookingDetails -> toDomain()
        is RemoteModule.VisitDetails -> toDomain()
        is RemoteModule.ClassList -> toDomain()
        is RemoteModule.None -> toDomain()
        // Equality branch gives no smart cast, so map the object itself
        RemoteModule.Empty -> RemoteModule.Empty.toDomain()
    }
}
