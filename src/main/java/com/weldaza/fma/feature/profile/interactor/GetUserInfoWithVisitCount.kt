/*
 * Streams the user's information paired with the visit count state, emitting a new combined state
 * whenever either source emits.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.update.UserInfoWithVisitCountState
import com.weldaza.fma.feature.profile.update.VisitsCountState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class GetUserInfoWithVisitCount(
    private val getUserInformation: GetUserInformation,
    private val getVisitsCountState: GetVisitsCountState,
) : FlowUseCase<Unit, UserInfoWithVisitCountState> {
    override operator fun invoke(params: Unit?): Flow<UserInfoWithVisitCountState> {
        // catch sits before combine, so it covers only the visit count flow; errors from
        // getUserInformation still reach the collector, and nothing is emitted until both flows
        // have emitted.
        return getVisitsCountState()
            // on any error, fall back to the hidden visit count state
            .catch { emit(VisitsCountState.HiddenClassCountStatus) }
            .combine(getUserInformation()) { visitCountState, userInfo ->
                UserInfoWithVisitCountState(userInfo, visitCountState)
            }
    }
}
