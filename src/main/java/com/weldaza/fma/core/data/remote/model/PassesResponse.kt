package com.weldaza.fma.core.data.remote.model

/** A page of the user's passes from Connect v3 `Users/{id}/Passes`. */
data class PassesResponse(
    val passes: List<PassDto> = emptyList(),
    val totalCount: Int = 0
)

/** A pass as Connect v3 sends it; dates are ISO-8601. */
data class PassDto(
    val id: Long,
    val productId: Long,
    val name: String?,
    val totalSessions: Int,
    val sessionsRemaining: Int,
    val expirationDate: String?,
    val activatedDate: String?,
    val paymentDate: String?,
    val isUnlimited: Boolean,
    val programId: Int,
    val programType: String?,
    val siteName: String?,
    val siteId: Long,
    val clientId: Long
)
