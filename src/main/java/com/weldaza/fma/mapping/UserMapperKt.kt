/*
 * Converts between the library User and the shared domain User, replacing nulls with empty strings
 * or false on the way in.
 */
package com.weldaza.fma.mapping

import com.galrelor.domain.User

/**
 * No value in the domain user is left null; email and birth date are not carried over.
 */
fun User.toDomain(): com.weldaza.fma.shared.domain.User = com.weldaza.fma.shared.domain.User(
    id = id.toLong(),
    username = username ?: "",
    firstname = firstName ?: "",
    lastname = lastName ?: "",
    address = address1 ?: "",
    city = city ?: "",
    state = state ?: "",
    zip = postalCode ?: "",
    gender = gender ?: "",
    country = country ?: "",
    marketingOptIn = optedInToEmail ?: false,
    mobilePhone = phone ?: "",
    profileImageUrl = profileImageUrl ?: ""
)

/**
 * Going back, the id is narrowed with toInt(); email and birthDate are always empty strings, and
 * profileImageUrl is not passed.
 */
fun com.weldaza.fma.shared.domain.User.toLegacy() : User {
    return User(
        id = id.toInt(),
        username = username,
        email = "",
        firstName = firstname,
        lastName = lastname,
        address1 = address,
        city = city,
        state = state,
        postalCode = zip,
        gender = gender,
        birthDate = "",
        country = country,
        optedInToEmail = marketingOptIn,
        phone = mobilePhone
    )
}
