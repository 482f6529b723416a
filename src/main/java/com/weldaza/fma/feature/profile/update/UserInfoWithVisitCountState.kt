/*
 * Pairs a user entity with the state of that user's visit count.
 */
package com.weldaza.fma.feature.profile.update

import com.weldaza.fma.core.visit.User2 as UserEntity

data class UserInfoWithVisitCountState(
    val userEntity: UserEntity,
    val visitsCountState: VisitsCountState
)
