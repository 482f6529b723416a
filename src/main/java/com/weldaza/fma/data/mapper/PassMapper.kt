/*
 * Rebuilds a user's pass from its cached form. It parses cached date strings back into Dates and
 * defaults a missing name to empty.
 */
package com.weldaza.fma.data.mapper

import com.weldaza.fma.core.data.cache.entity.CachedPass
import com.weldaza.fma.core.visit.Pass
import java.time.Instant
import java.util.Date

/** Maps a cached pass to the user's pass. */
object PassMapper {
    /**
     * Expects ISO-8601 instant text, and null stays null. A malformed string makes Instant.parse
     * throw, which fails the whole mapping.
     */
    private fun String?.toDate(): Date? = this?.let { Date.from(Instant.parse(it)) }

    /**
     * Session counts become visit counts; the other fields are copied as they are.
     */
    fun map(cached: CachedPass): Pass = Pass(
        id = cached.id,
        productId = cached.productId,
        name = cached.name.orEmpty(),
        totalVisits = cached.totalSessions,
        remainingVisits = cached.sessionsRemaining,
        isActive = cached.isActive,
        expireDate = cached.expirationDate.toDate(),
        activatedDate = cached.activatedDate.toDate(),
        paymentDate = cached.paymentDate.toDate(),
        isUnlimited = cached.isUnlimited,
        programId = cached.programId,
        programType = cached.programType,
        siteName = cached.siteName,
        siteId = cached.siteId,
        clientId = cached.clientId
    )
}
