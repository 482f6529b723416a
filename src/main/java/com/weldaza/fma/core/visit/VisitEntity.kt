package com.weldaza.fma.core.visit

import java.time.ZonedDateTime

/** A visit of the signed-in user: a class she is booked into at the site [siteId], and whether she checked in. */
data class VisitEntity(
    val visitId: Long,
    val name: String,
    val siteId: Long,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val signedIn: Boolean
)
