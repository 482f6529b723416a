package com.weldaza.fma.core.visit

/**
 * The liability waiver of a site: whether the site has one to agree to, and its text.
 */
data class LiabilityWaiver(
    val required: Boolean,
    val accepted: Boolean,
    val policyText: String?
)
