package com.weldaza.fma.core.data.remote.mapping

import com.weldaza.fma.core.data.remote.model.VisitDto
import com.weldaza.fma.core.visit.VisitEntity
import java.time.ZonedDateTime

/** Maps the visits API's visits to the domain. */
object VisitMapper {
    fun toVisitEntity(visit: VisitDto): VisitEntity = VisitEntity(
        visitId = visit.id,
        name = visit.name.orEmpty(),
        siteId = visit.siteId,
        startDateTime = ZonedDateTime.parse(visit.startDateTime),
        endDateTime = ZonedDateTime.parse(visit.endDateTime),
        signedIn = visit.signedIn
    )
}
