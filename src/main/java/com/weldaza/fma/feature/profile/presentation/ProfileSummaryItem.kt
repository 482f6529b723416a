package com.weldaza.fma.feature.profile.presentation

/** A wallet row of a purchase: its [title], the [secondary] line (the date) and the [value] (the price). */
data class ProfileSummaryItem(
    val title: String,
    val secondary: String,
    val value: String
)
