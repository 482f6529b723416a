package com.weldaza.fma.feature.profile.presentation

/** An active pass's row: its name, when it expires and the visits it has left. */
data class ActivePassPresentation(
    val description: String,
    val renewalDate: String,
    val remaining: String
)
