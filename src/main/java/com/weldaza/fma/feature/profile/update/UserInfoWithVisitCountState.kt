package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.core.visit.UserEntity

data class UserInfoWithVisitCountState(
    val userEntity: UserEntity,
    val visitsCountState: VisitsCountState
)
