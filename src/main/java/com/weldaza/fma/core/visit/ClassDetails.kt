/*
 * Holds one class or enrollment session as the details screen shows it, plus two flags derived on
 * each read about its stream.
 */
package com.weldaza.fma.core.visit

import java.time.ZonedDateTime

/**
 * A class or enrollment session as the class details screen shows it.
 */
data class ClassDetails(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val classIndex: Int,
    val location: ClassSession,
    val dateTime: BookingDateTime,
    val sessionStatus: SessionStatus,
    val checkoutResult: CheckoutResult,
    val status: ClassStatus,
    val streamUrl: String,
    val contentFormat: ContentFormat,
    val capacity: Int = 0,
    val totalBooked: Int = 0
) {
    /**
     * Only a TimeRange start is compared with the current time, so a DateOnly class never counts
     * as started.
     */
    val isStreamStarted: Boolean
        get() = (dateTime as? BookingDateTime.TimeRange)?.start?.isBefore(ZonedDateTime.now()) ?: false

    /**
     * An empty or whitespace-only URL marks the stream as hidden.
     */
    val isStreamHidden: Boolean
        get() = streamUrl.isBlank()
}
