package com.weldaza.fma.client.params

/**
 * Asks for a new account verification link for the user [userId] at the studio [siteId].
 */
data class VerificationLinkRequest(val userId: Long, val siteId: Long)
