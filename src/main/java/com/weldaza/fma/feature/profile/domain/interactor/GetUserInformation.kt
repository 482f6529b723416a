/*
 * Fetches the user from the repository and adjusts its photo URI according to the gym settings.
 * The suspending path returns a single user and throws when there is none. The flow path maps each
 * emitted user.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.params2.GetUserInformationParam
import com.weldaza.fma.core.visit.GymSettings
import com.weldaza.fma.core.visit.User2 as User
import com.weldaza.fma.feature.profile.interactor.GetGymSettings
import com.weldaza.fma.model.Client
import com.weldaza.fma.session.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Loads the user's information from the [userRepository], falling back to the
 * photo of the client cached in the [credentialsManager] when the user has none.
 */
class GetUserInformation(
    private val gymSettings: GetGymSettings,
    private val credentialsManager: SessionStore,
    private val userRepository: UserRepository
) :
    FlowUseCase<GetUserInformationParam, User> {
    suspend fun asSuspending(param: GetUserInformationParam): User {
        // Only forceRefresh true requests the live source; otherwise no source is passed.
        val source = if (param.forceRefresh) AuthorizationRequest.LiveSource else null
        // A missing user throws IllegalStateException instead of returning null.
        return userRepository.getUserSuspend(source)?.withPhoto()
            ?: throw IllegalStateException("No User Available")
    }

    override fun invoke(param: GetUserInformationParam?): Flow<User> {
        // A null param acts like forceRefresh false.
        val source = if (param?.forceRefresh == true) AuthorizationRequest.LiveSource else null
        return userRepository.getUser(source).map {
            // Gym settings are read again for every emitted user.
            it.withPhoto()
        }
    }

    private suspend fun User.withPhoto(): User {
        val settings: GymSettings = gymSettings.asSuspending()
        // With the photo setting off, the URI is always blanked. With it on, an empty URI falls
        // back to the cached client's photoURL, or to an empty string if that is null.
        return copy(
            photoUri = if (settings.showUserPhotoEnabled)
                photoUri.ifEmpty {
                    // falling back to the photo of the cached client
                    if (credentialsManager.getClient()?.photoURL == null) ""
                    else credentialsManager.getClient()?.photoURL ?: ""
                } else ""
        )
    }
}
