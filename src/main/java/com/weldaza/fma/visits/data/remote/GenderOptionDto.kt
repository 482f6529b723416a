package com.weldaza.fma.visits.data.remote

/** A gender option as the location settings give it. */
data class GenderOptionDto(
    val id: Int,
    val siteId: Int,
    val name: String,
    val isActive: Boolean,
    val isSystem: Boolean
)
