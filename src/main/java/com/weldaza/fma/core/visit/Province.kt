package com.weldaza.fma.core.visit

/**
 * A province (state) of the country [countryCode].
 */
data class Province(
    val id: String,
    val name: String,
    val code: String,
    val countryCode: String,
    val description: String
)
