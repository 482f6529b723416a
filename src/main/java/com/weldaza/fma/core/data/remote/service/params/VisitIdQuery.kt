package com.weldaza.fma.core.data.remote.service.params

/** The body of a check-in: the visit [visitId]. */
data class VisitIdQuery(val visitId: Long)
