package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.core.visit.Review
import com.weldaza.fma.core.visit.VisitEntity

/**
 * The last visit card's visit: the visit [visitId] of the class instance or appointment [bookingId], when it was,
 * the instructor's photo [imageUrl], and the member's [review] of it when she wrote one; the [visit] to rate.
 */
data class LastVisitState(
    val visitId: Long,
    val locationId: Long,
    val bookingId: Long,
    val type: Type,
    val status: String,
    val name: String,
    val dateTime: String,
    val imageUrl: String?,
    val reviewId: Long?,
    val reviewRating: Int?,
    val reviewComment: String?,
    val visit: VisitEntity,
    val review: Review?
) {
    /**
     * Whether [bookingId] names a class instance or an appointment.
     */
    enum class Type {
        CLASS,
        APPOINTMENT
    }
}
