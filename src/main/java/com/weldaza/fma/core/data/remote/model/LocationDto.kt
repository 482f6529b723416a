package com.weldaza.fma.core.data.remote.model

/** The location of a class or appointment of the API: its ids, name, address and time zone. */
data class LocationDto(
    val id: Long?,
    val companyId: Long?,
    val name: String?,
    val address: String?,
    val timeZoneId: String?
)
