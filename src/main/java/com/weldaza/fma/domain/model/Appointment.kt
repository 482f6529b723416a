package com.weldaza.fma.domain.model

import com.weldaza.fma.core.visit.BookingDateTime
import com.weldaza.fma.core.visit.CheckoutResult
import com.weldaza.fma.core.visit.ClubLocation

/** An appointment instance: when, how long (minutes), where and with whom. */
data class Appointment(
    val instanceId: Long,
    val name: String,
    val bookingTime: BookingDateTime,
    val length: Int,
    val location: ClubLocation,
    val trainer: CheckoutResult
)
