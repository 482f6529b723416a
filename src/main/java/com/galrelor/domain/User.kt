package com.galrelor.domain

/**
 * The Connect user profile ({@code rest/user}).
 */
data class User @JvmOverloads constructor(
    val id: Int = 0,
    val username: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val address1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    val gender: String? = null,
    val birthDate: String? = null,
    val phone: String? = null,
    val optedInToEmail: Boolean? = null,
    val profileImageUrl: String? = null
)
