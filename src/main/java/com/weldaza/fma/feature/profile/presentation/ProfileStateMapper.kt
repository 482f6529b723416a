package com.weldaza.fma.feature.profile.presentation

import com.galrelor.domain.User
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.feature.profile.presentation.mappers.mergeWithPending as mergePending
import com.weldaza.fma.feature.profile.presentation.mappers.toRemoteUser as remoteUser

/**
 * Maps the profile form's state: merges the pending edits into the loaded profile, and turns the form into the
 * profile API's user (the functions of `mappers/ProfileFormMapper.kt`, under the names their callers use).
 */
object ProfileStateMapper {

    object ProfileFormMapper {
        fun mergeWithPending(formState: ClientProfileState, orderState: ClientProfileState): ClientProfileState =
            formState.mergePending(orderState)

        /** The profile API's user for [fromUser] with the form's values. */
        fun toRemoteUser(state: ClientProfileState, fromUser: User2): User = state.remoteUser(fromUser)
    }
}
