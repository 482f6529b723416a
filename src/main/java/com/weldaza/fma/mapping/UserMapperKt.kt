package com.weldaza.fma.mapping

import com.galrelor.domain.User

fun User.toDomain(): com.weldaza.fma.shared.domain.User = com.weldaza.fma.shared.domain.User(
    id = id.toLong(),
    username = username ?: "",
    firstname = firstname ?: "",
    lastname = lastname ?: "",
    address = address ?: "",
    city = city ?: "",
    state = state ?: "",
    zip = zip ?: "",
    gender = gender ?: "",
    country = country ?: "",
    marketingOptIn = isMarketingOptIn ?: false,
    mobilePhone = mobilePhone ?: "",
    profileImageUrl = profileImageUrl ?: ""
)

fun com.weldaza.fma.shared.domain.User.toLegacy() : User {
    return User(
        id.toInt(),
        username,
        "",
        firstname,
        lastname,
        address,
        city,
        state,
        zip,
        gender,
        "",
        "",
        country,
        marketingOptIn,
        emptyList(),
        mobilePhone
    )
}
