package com.weldaza.fma.model.request

/**
 * A user's sign-in, for the studio [userId] (the subscriber id).
 */
data class LoginCredentials(
    val username: String,
    val password: String,
    val userId: Long?
)
