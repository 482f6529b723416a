/*
 * Maps a user's identity to the profile name header, falling back to a placeholder name and color
 * when no real name is known.
 */
package com.weldaza.fma.feature.profile.presentation.mappers

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.presentation.ProfileNameState
import com.weldaza.fma.feature.profile.identity.format.fullName
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo

fun UserIdentityInfo.toPresentation(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int
) = if (fullName() == "N/A N/A") {
    ProfileNameState(
        displayName = emptyFullName,
        textColor = emptyFullNameColor,
        email = null
    )
} else {
    ProfileNameState(
        displayName = fullName(),
        textColor = fullNameColor,
        email = this.email
    )
}
