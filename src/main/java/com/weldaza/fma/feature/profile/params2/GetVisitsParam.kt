/*
 * Paging and filter options for a visits query; it starts at page 1 and includes every visit kind
 * by default.
 */
package com.weldaza.fma.feature.profile.params2

import com.weldaza.fma.feature.profile.update.VisitPeriod

data class GetVisitsParam(
    val pageSize: Int,
    val page: Int = 1,
    val includeWaitlist: Boolean = true,
    val includeEnrollments: Boolean = true,
    val includeAppointments: Boolean = true,
    val includeClasses: Boolean = true,
    val direction: VisitPeriod = VisitPeriod.ALL
)
