package com.weldaza.fma.core.data.remote.model

/** A visit of the visits API: the user's place in the class [id] at the site [siteId]. */
data class VisitDto(
    val id: Long,
    val name: String?,
    val siteId: Long,
    val startDateTime: String,
    val endDateTime: String,
    val signedIn: Boolean
)
