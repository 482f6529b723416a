package com.weldaza.fma.core.visit

/**
 * The signed-in user's profile.
 */
data class User2(
    val id: Long,
    val clientId: Long?,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val address: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val isVerified: Boolean,
    val country: String,
    val photoUri: String
)
