package com.weldaza.fma.client.params

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A query of the user [id]'s visits at the sites [ids]: those that start from [startDate] on and before [endDate],
 * a page of [pageSize] at a time.
 */
data class VisitQuery(
    val id: Long,
    val ids: List<Long>,
    val startDate: ZonedDateTime? = null,
    val endDate: ZonedDateTime? = null,
    val page: Int = 1,
    val pageSize: Int = 7,
    val descending: Boolean = false
) {
    /** The query's options, as the visits API takes them. */
    val options: Map<String, String>
        get() = listOfNotNull(
            startDate?.let { "startDate" to it.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            endDate?.let { "endDate" to it.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            "page" to page.toString(),
            "pageSize" to pageSize.toString(),
            "descending" to descending.toString()
        ).toMap()
}
