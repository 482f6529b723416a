/*
 * Builds the stream of home modules for whichever gym is currently selected. Each gym id emitted
 * by GetSelectedGymId starts one repository fetch. That fetch carries the user id only when the
 * user is authenticated, and a live-source request only when the caller asks for it.
 */
package com.weldaza.fma.home.interactor

import com.weldaza.fma.core.visit.HomeModule
import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.data.repository.AuthorizationRequest
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.feature.home.domain.interactor.params.HomeModulesParams
import com.weldaza.fma.feature.location.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.interactor.GetUserId
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class GetHomeModules(
    private val getSelectedGymId: GetSelectedGymId,
    private val userLoginStatus: UserLoginStatus,
    private val getUserId: GetUserId,
    private val homeModuleRepository: HomeModuleRepository,
) : UseCase2<HomeModulesParams, List<HomeModule>> {

    override fun invoke(params: HomeModulesParams?): Flow<List<HomeModule>> {
        // Restart the fetch whenever the selected gym changes.
        return getSelectedGymId().transformLatest { selectedGymId ->
            val requesterId = if (userLoginStatus.isAuthenticated()) getUserId() else null
            // A null params object and liveOnly set to false both lead to no authorization request
            // being sent.
            val authorization = if (params?.liveOnly == true) {
                AuthorizationRequest.LiveSource
            } else {
                null
            }
            // Every list that the repository flow emits is passed on until the next gym id
            // arrives, and then transformLatest cancels this collection.
            emitAll(homeModuleRepository.fetchHomeModules(selectedGymId, requesterId, authorization))
        }
    }
}
