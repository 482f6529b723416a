package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.visit.User2

/** The member as a header shows them: their name, their initials for when there is no photo, and the photo. */
data class ProfileHeader(
    val name: String,
    val avatar: String,
    val avatarUrl: String?
)

/**
 * For firstName "jo" and lastName "": name is "jo" (trim drops the space), avatar is "J". A blank
 * photoUri gives a null avatarUrl.
 */
fun User2.toProfileHeader() = ProfileHeader(
    name = "$firstName $lastName".trim(),
    avatar = listOf(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString(""),
    avatarUrl = photoUri.takeIf { it.isNotBlank() }
)
