package com.weldaza.fma.feature.navigation.presentation.mapper

import com.weldaza.fma.feature.navigation.results.SignInState
import com.weldaza.fma.feature.navigation.presentation.NavStatePresentation
import com.weldaza.fma.feature.profile.presentation.ProfileHeader
import com.weldaza.fma.feature.profile.presentation.mapper.toAvatar
import com.weldaza.fma.feature.profile.presentation.mapper.toName

fun SignInState.toPresentation(): NavStatePresentation {
    return when (this) {
        is SignInState.SignedOut -> {
            NavStatePresentation.Loading
        }
        is SignInState.SignedIn -> {
            NavStatePresentation.SignedIn(
                profile = ProfileHeader(
                    name = toName(user),
                    avatar = toAvatar(user),
                    avatarUrl = user.avatarUrl
                ),
                clientId = clientId
            )
        }
    }
}
