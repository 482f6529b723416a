package com.weldaza.fma.feature.profile.presentation

/** The row of an empty list: its [heading], [subheading] and [action]. */
data class EmptyVisitState(
    val heading: String,
    val subheading: String,
    val action: ExploreAction
)
