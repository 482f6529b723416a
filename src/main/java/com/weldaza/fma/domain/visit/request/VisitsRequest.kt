package com.weldaza.fma.domain.visit.request

import com.weldaza.fma.domain.visit.VisitField

/**
 * Asks for the items of a site, from the network when [liveSource], with the [fields] wanted.
 */
data class VisitsRequest(
    val siteId: Long,
    val liveSource: Boolean = false,
    val fields: Map<VisitField, Boolean> = emptyMap()
)
