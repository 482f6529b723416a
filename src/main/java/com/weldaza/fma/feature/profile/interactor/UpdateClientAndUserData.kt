/*
 * Saves an edited client profile. It loads the current user information without forcing a refresh,
 * maps the edited state together with that information into a remote user, and sends it to the
 * user repository. It then passes the same state to the subscriber update. A null state throws
 * IllegalArgumentException.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.params2.GetUserInformationParam
import com.weldaza.fma.feature.profile.presentation.ClientProfileState
import com.weldaza.fma.feature.profile.presentation.ProfileStateMapper

class UpdateClientAndUserData(
    private val userRepository: UserRepository,
    private val getUserInformation: GetUserInformation,
    private val updateSubscriberData: UpdateSubscriberData,
) : UseCase<ClientProfileState?, Unit> {

    override suspend fun invoke(param: ClientProfileState?) {
        when (param) {
            null -> throw IllegalArgumentException()
            else -> {
                val original = getUserInformation.asSuspending(GetUserInformationParam(forceRefresh = false))
                // The mapper gets both the edited state and the loaded information, so the update
                // is built on top of the existing user data.
                val updateUser = ProfileStateMapper.ProfileFormMapper.toRemoteUser(param, original)
                userRepository.updateUser(updateUser)
                // This runs only after updateUser returns. If updateUser throws, the subscriber
                // data is not updated.
                updateSubscriberData(param)
            }
        }
    }
}
