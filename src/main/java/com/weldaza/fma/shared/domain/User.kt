package com.weldaza.fma.shared.domain

/** The signed-in member's account: name, address and contact, as the profile keeps them. */
data class User(
    val id: Long,
    val username: String,
    val firstname: String,
    val lastname: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String
)
