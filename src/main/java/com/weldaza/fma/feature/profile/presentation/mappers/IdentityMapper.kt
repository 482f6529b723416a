package com.weldaza.fma.feature.profile.presentation.mappers

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.presentation.ProfileNameState
import com.weldaza.fma.feature.profile.update.model.identity.UserIdentityFormat
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo

fun UserIdentityInfo.toPresentation(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int
) = if (UserIdentityFormat.fullName(this) == "N/A N/A") {
    ProfileNameState(
        name = emptyFullName,
        nameColor = emptyFullNameColor,
        email = null
    )
} else {
    ProfileNameState(
        name = UserIdentityFormat.fullName(this),
        nameColor = fullNameColor,
        email = this.email
    )
}
