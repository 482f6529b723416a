package com.weldaza.fma.client.params

import com.weldaza.fma.common.data.remote.model.visits.VisitSignInState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A query of the user [id]'s visits at the sites [ids] (of the brand owner [siteId]): those that start from [startDate]
 * on and before [endDate], a page of [pageSize] at a time; waitlist places, enrollments, appointments and classes
 * each when its switch is on (all when not given), only those she signed in to by [signedInState].
 */
data class VisitQuery(
    val id: Long,
    val ids: List<Long> = emptyList(),
    val startDate: ZonedDateTime? = null,
    val endDate: ZonedDateTime? = null,
    val page: Int = 1,
    val pageSize: Int = 7,
    val descending: Boolean = false,
    val includeWaitlist: Boolean? = null,
    val includeEnrollments: Boolean? = null,
    val includeAppointments: Boolean? = null,
    val includeClasses: Boolean? = null,
    val siteId: Int? = null,
    val signedInState: VisitSignInState = VisitSignInState.NONE
) {
    /** The query's options, as the visits API takes them. */
    val options: Map<String, String>
        get() = listOfNotNull(
            startDate?.let { "startDate" to it.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            endDate?.let { "endDate" to it.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            "page" to page.toString(),
            "pageSize" to pageSize.toString(),
            "descending" to descending.toString(),
            includeWaitlist?.let { "includeWaitlist" to it.toString() },
            includeEnrollments?.let { "includeEnrollments" to it.toString() },
            includeAppointments?.let { "includeAppointments" to it.toString() },
            includeClasses?.let { "includeClasses" to it.toString() },
            siteId?.let { "siteId" to it.toString() },
            "signedInState" to signedInState.name
        ).toMap()
}
