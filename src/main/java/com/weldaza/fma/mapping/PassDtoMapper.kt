/*
 * Maps a remote pass to the domain pass, parsing its date strings and taking the active flag from
 * the caller.
 */
package com.weldaza.fma.mapping

import com.weldaza.fma.core.data.remote.model.PassDto
import com.weldaza.fma.core.visit.Pass
import java.time.OffsetDateTime
import java.util.Date

/** Maps a Connect v3 pass to the user's pass, active or not as it was asked for. */
object PassDtoMapper {
    /**
     * Null stays null. A string that isn't an ISO-8601 offset date-time makes parse throw, which
     * fails the whole mapping.
     */
    private fun String?.toDate(): Date? = this?.let { Date.from(OffsetDateTime.parse(it).toInstant()) }

    /**
     * A null name becomes empty.
     */
    fun map(dto: PassDto, isActive: Boolean): Pass = Pass(
        id = dto.id,
        productId = dto.productId,
        name = dto.name.orEmpty(),
        totalVisits = dto.totalSessions,
        remainingVisits = dto.sessionsRemaining,
        isActive = isActive,
        expireDate = dto.expirationDate.toDate(),
        activatedDate = dto.activatedDate.toDate(),
        paymentDate = dto.paymentDate.toDate(),
        isUnlimited = dto.isUnlimited,
        programId = dto.programId,
        programType = dto.programType,
        siteName = dto.siteName,
        siteId = dto.siteId,
        clientId = dto.clientId
    )
}
