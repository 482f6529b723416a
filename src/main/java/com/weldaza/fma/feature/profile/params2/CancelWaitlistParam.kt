/*
 * Holds the waitlist entry id and its site id for cancellation.
 */
package com.weldaza.fma.feature.profile.params2

data class CancelWaitlistParam(
    val waitlistId: Long,
    val siteId: String
)
