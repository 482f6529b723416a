package com.weldaza.fma.core.data.remote.model

/**
 * A visit of the visits API: the user's place in the class [id] at the site [siteId] (or her appointment, by
 * [programType]); its location, the studio's phone, its teacher (a [substitute] or not), her waitlist entry, its cancel
 * state ([cancellability]: 0 not cancellable, 1 cancellable, 2 a late cancel) and its live stream.
 */
data class VisitDto(
    val id: Long,
    val name: String?,
    val siteId: Long,
    val startDateTime: String,
    val endDateTime: String,
    val signedIn: Boolean,
    val programType: String? = null,
    val locationName: String? = null,
    val timeZone: String? = null,
    val phone: String? = null,
    val staffId: Long? = null,
    val staffFirstName: String? = null,
    val staffLastName: String? = null,
    val substitute: Boolean? = null,
    val waitlistEntryId: Long? = null,
    val waitlistPosition: Int? = null,
    val cancellability: Int? = null,
    val livestreamUrl: String? = null
)
