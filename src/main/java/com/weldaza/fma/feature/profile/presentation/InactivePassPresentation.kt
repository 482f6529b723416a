package com.weldaza.fma.feature.profile.presentation

/** An inactive pass's row: its name and what was used of it. */
data class InactivePassPresentation(
    val description: String,
    val usage: String
)
