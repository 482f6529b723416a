package com.weldaza.fma.core.visit

import java.time.ZoneId

/** The location of a class instance: its ids, name, address and time zone. */
data class ClubLocation(
    val id: Long,
    val companyId: Long,
    val name: String,
    val address: String,
    val timeZone: ZoneId
)
