package com.weldaza.fma.core.data.remote.model

/**
 * The claims of the signed-in user's identity token.
 */
data class IdentityTokenModel(
    val token: String,
    val subject: String?,
    val id: String?,
    val name: String?,
    val email: String?
)
