package com.weldaza.fma.core.visit

import java.time.ZoneId

/** Where a visit takes place: the location's [name], its [timeZone] and the studio's [phone]. */
data class VisitLocation(
    val name: String,
    val timeZone: ZoneId,
    val phone: String?
)
