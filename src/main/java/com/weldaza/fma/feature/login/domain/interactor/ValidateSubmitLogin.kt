/*
 * Turns a login request into a cold stream of login statuses. Whatever the validateCredentials
 * call yields as LoginStatus values comes first. After that, the selected site id is fetched, the
 * login is submitted with it, and AUTHORIZATION_SUCCESS is emitted.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.core.visit.UseCase2
import com.weldaza.fma.model.request.LoginCredentials
import com.weldaza.fma.feature.location.interactor.GetSelectedSiteId
import com.weldaza.fma.feature.login.domain.interactor.request.LoginRequest
import com.weldaza.fma.feature.login.domain.interactor.LoginModels.LoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class ValidateSubmitLogin(
    private val validateCredentials: LoginSettings,
    private val getSelectedLocationSubscriberId: GetSelectedSiteId,
    private val submitLogin: SubmitLogin
) : UseCase2<LoginRequest, LoginStatus> {

    override fun invoke(param: LoginRequest?): Flow<LoginStatus> {
        // A null request throws IllegalArgumentException at call time, before any flow exists,
        // rather than as an error inside the stream.
        return param?.let { loginFlow(it) } ?: throw IllegalArgumentException()
    }

    private fun loginFlow(param: LoginRequest): Flow<LoginStatus> {
        val validation = validateCredentials(param).asFlow()
        // Nothing in this block runs until the returned flow is collected, so the site id is read
        // at collection time. If submitLogin throws, the success status is never emitted and the
        // exception reaches the collector.
        val loginStream = flow {
            val selectedSubscriberId = getSelectedLocationSubscriberId.fetchSelectedSiteId()
            submitLogin(buildCredentials(param, selectedSubscriberId))
            emit(LoginStatus.AUTHORIZATION_SUCCESS)
        }
        // Validation completes before the login stream starts
        return flowOf(validation.filterIsInstance<LoginStatus>(), loginStream).flattenConcat()
    }

    /**
     * The selected site id is carried in the userId field of the credentials.
     */
    private fun buildCredentials(
        param: LoginRequest,
        selectedSubscriberId: Long
    ) = LoginCredentials(
        username = param.username,
        password = param.password,
        userId = selectedSubscriberId
    )
}
