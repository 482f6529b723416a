package com.weldaza.fma.core.visit

/**
 * A gym's contact details and opening hours.
 */
data class ClientProfile(
    val title: String,
    val address: String,
    val address2: String,
    val comments: String,
    val phone: String,
    val email: String,
    val website: String,
    val monday: String,
    val tuesday: String,
    val wednesday: String,
    val thursday: String,
    val friday: String,
    val saturday: String,
    val sunday: String,
    val extraLinks: List<SortOrderItem>,
    val latitude: Double,
    val longitude: Double
)
