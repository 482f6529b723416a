/*
 * Returns a cold Flow that looks up the selected location and current user, then sends a
 * verification-link request through observeSession and emits that user for each value it yields.
 * Nothing runs until the Flow is collected, and each new collector repeats these steps in order.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.client.params.VerificationLinkRequest
import com.weldaza.fma.core.visit.User2
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.location.interactor.GetSelectedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class RequestNewVerificationLink(
    private val getSelectedLocation: GetSelectedLocation,
    private val userRepository: UserRepository
) : UseCase2<Unit, User2> {
    override fun invoke(param: Unit?): Flow<User2> {
        return flow {
            // This call is inside the flow builder, so every collection fetches the location
            // again.
            val selectedLocation = getSelectedLocation.fetchSelectedLocation()
            // first() takes only the first user. The flow fails with NoSuchElementException if
            // getUser completes without emitting.
            val user = userRepository.getUser().first()

            // Emits the current user for each completed request
            userRepository.observeSession(
                VerificationLinkRequest(
                    user.id,
                    selectedLocation.siteId
                )
            ).collect {
                // The collected value is discarded. The emitted user is the one read before the
                // request, not a refreshed copy.
                emit(user)
            }
        }
    }
}
