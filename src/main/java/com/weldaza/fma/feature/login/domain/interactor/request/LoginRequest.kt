package com.weldaza.fma.feature.login.domain.interactor.request

/**
 * A sign-in's input; [subject] says which of its fields to validate.
 */
data class LoginRequest(
    val username: String,
    val password: String,
    val subject: LoginInputType = LoginInputType.ALL
)

/**
 * USERNAME or PASSWORD validates that field alone. ALL, the default, validates both.
 */
enum class LoginInputType {
    USERNAME,
    PASSWORD,
    ALL
}
