package com.weldaza.fma.feature.book.presentation.viewmodel.item

/**
 * The booked class the member checks in to: its site, its visit and whether the member is checked in.
 */
data class ClassCheckInItem(
    val siteId: String,
    val classId: Long,
    val checkedIn: Boolean
)
