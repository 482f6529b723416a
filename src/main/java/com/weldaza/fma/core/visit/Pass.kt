package com.weldaza.fma.core.visit

import java.util.Date

/**
 * A pass (series or membership) the user bought.
 */
data class Pass(
    val id: Long,
    val productId: Long,
    val name: String,
    val totalVisits: Int,
    val remainingVisits: Int,
    val isActive: Boolean,
    val expireDate: Date?,
    val activatedDate: Date?,
    val paymentDate: Date?,
    val isUnlimited: Boolean,
    val programId: Int,
    val programType: String?,
    val siteName: String?,
    val siteId: Long,
    val clientId: Long
)
