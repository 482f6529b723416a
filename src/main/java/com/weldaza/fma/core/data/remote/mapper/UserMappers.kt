/*
 * Maps a Connect user to the app's User2, with null texts becoming empty strings.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.galrelor.domain.User
import com.weldaza.fma.core.visit.User2

/**
 * The id is widened to Long, clientId is left null, and isVerified is always true.
 */
fun User.toUser2(): User2 = User2(
    id = id.toLong(),
    clientId = null,
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    email = email.orEmpty(),
    phone = phone.orEmpty(),
    address = address1.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    postalCode = postalCode.orEmpty(),
    isVerified = true,
    country = country.orEmpty(),
    photoUri = profileImageUrl.orEmpty()
)
