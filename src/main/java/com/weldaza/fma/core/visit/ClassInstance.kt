package com.weldaza.fma.core.visit

import com.galrelor.domain.ProgramType

/** A class instance: when and where it is given, how, by whom, and the member's booking of it. */
data class ClassInstance(
    val classId: Long,
    val contentFormat: ContentFormat,
    val programType: ProgramType,
    val bookingStatus: BookingStatus,
    val name: String,
    val dateTime: BookingDateTime,
    val duration: Int,
    val location: ClubLocation,
    val instructor: CheckoutResult
)
