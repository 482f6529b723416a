package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.action.ButtonLabel

/** A past visit's row as shown: when, what, who, where, its rating [status] and its [action] (rate or edit the review). */
data class PreviousVisitPresentation(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val duration: String,
    val className: String,
    val staffName: String,
    val locationName: String,
    val action: ButtonLabel,
    val status: PreviousVisitStatus
)
