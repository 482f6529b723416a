/*
 * Cancels a visit for the signed-in user at the selected site and turns the repository's reply
 * into a CancellationState through CancellationStateMapper. The site id is fetched first, then the
 * user, and then cancelVisit is called with the user id converted to a string.
 */
package com.weldaza.fma.feature.book.interactor

import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.book.presentation.model.CancellationState
import com.weldaza.fma.feature.book.interactor.params.VisitCancellationRequest
import com.weldaza.fma.feature.book.mapping.CancellationStateMapper
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId

class GetVisitCancellationState(
    private val visitsRepository: UserVisitsRepository,
    private val userRepository: UserRepository,
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
) : UseCase<VisitCancellationRequest?, CancellationState> {
    override suspend fun invoke(param: VisitCancellationRequest?): CancellationState {
        // A null request is rejected before any repository call is made.
        if (param == null) throw IllegalArgumentException()
        // A missing user throws IllegalStateException, and a null mapper result throws
        // IllegalArgumentException.
        return CancellationStateMapper.map(
            visitsRepository.cancelVisit(
                getSelectedLocationSubscriberId.fetchSelectedSiteId(),
                (userRepository.getUserSuspend()?.id
                    ?: throw IllegalStateException()).toString(),
                param.visitId
            )
        ) ?: throw IllegalArgumentException()
    }
}
