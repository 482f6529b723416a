package com.weldaza.fma.feature.profile.presentation.mappers

import com.galrelor.domain.User
import com.weldaza.fma.core.visit.User2

/** Names of a user as the profile screens show them. */
object ProfileMapper {

    /** The user's first and last name, or "" when there is no user. */
    @JvmStatic
    fun getFullName(user: User?): String =
        listOfNotNull(user?.firstName, user?.lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** A reviewer's name as the reviews list shows it: first and last name, or "" when there is none. */
    @JvmStatic
    fun getDisplayName(user: User2?): String =
        listOfNotNull(user?.firstName, user?.lastName).filter { it.isNotBlank() }.joinToString(" ")
}
