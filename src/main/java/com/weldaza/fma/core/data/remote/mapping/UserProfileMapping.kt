package com.weldaza.fma.core.data.remote.mapping

import com.galrelor.domain.User
import com.weldaza.fma.core.visit.User2

/**
 * Maps the signed-in user's profile to the Connect user the legacy services keep.
 */
fun User2.userToProfile(): User = User(
    id = id.toInt(),
    email = email,
    firstName = firstName,
    lastName = lastName,
    address1 = address,
    city = city,
    state = state,
    postalCode = postalCode,
    country = country,
    phone = phone,
    profileImageUrl = photoUri
)
