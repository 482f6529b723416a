package com.weldaza.fma.feature.profile.presentation.mappers

import com.galrelor.domain.User

/** Names of a user as the profile screens show them. */
object ProfileMapper {

    /** The user's first and last name, or "" when there is no user. */
    @JvmStatic
    fun getFullName(user: User?): String =
        listOfNotNull(user?.firstName, user?.lastName).filter { it.isNotBlank() }.joinToString(" ")
}
