package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel

/** An upcoming visit's row as shown: when, what, who (a marked [substitute] or not), where, its place on the waitlist and its actions. */
data class UpcomingVisitPresentation(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val duration: String,
    val waitlistPosition: String,
    val className: String,
    val staffName: String,
    val substitute: Boolean,
    val locationName: String,
    val primaryAction: ButtonLabel,
    val secondaryAction: ButtonLabel
)
