/*
 * Runs a third-party OpenID login as a Flow of ThirdPartyAuthState: it obtains an authorization
 * code, exchanges it for tokens, stores the access token and then the legacy user info. When
 * offline, it emits a single network Error instead of starting. Loading is emitted only after the
 * code has come back, and a user cancel maps back to Idle rather than Error.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.activity.result.ActivityResultRegistry
import auth.token.param.TokenStorage
import com.weldaza.fma.core.visit.failure.NetworkException
import com.weldaza.fma.core.data.remote.mapping.toAccessToken
import com.weldaza.fma.core.visit.FlowUseCase
import com.weldaza.fma.data.repository.NetworkMonitor
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyLogInException
import com.galrelor.connect.utils.OpenIdProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

class StartThirdPartyLogIn(
    private val getThirdPartyAuthCode: GetThirdPartyAuthCode,
    private val getAuthTokenForAuthCode: GetAuthTokenForAuthCode,
    private val tokenStorage: TokenStorage,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val networkMonitor: NetworkMonitor,
) : FlowUseCase<ThirdPartyLogInModels.LaunchThirdPartyAuthParam?, ThirdPartyAuthState> {

    /**
     * Null params throw at call time, before any flow is returned, and the connectivity check runs
     * at this point too, not when the flow is collected.
     */
    override operator fun invoke(params: ThirdPartyLogInModels.LaunchThirdPartyAuthParam?): Flow<ThirdPartyAuthState> =
        checkNotNull(
            params?.let { p ->
                if (networkMonitor.isConnected()) startAuthFlow(p)
                else flowOf(ThirdPartyAuthState.Error(NetworkException()))
            }
        ) { "LaunchThirdPartyAuthParam must not be null" }


    private fun startAuthFlow(params: ThirdPartyLogInModels.LaunchThirdPartyAuthParam) = flow {
        // Only ThirdPartyLogInException is turned into a state; any other exception ends the flow
        // with that exception.
        try {
            // No state is emitted while this suspends, so the collector keeps its previous state
            // during the authorization step.
            val authResponse = getThirdPartyAuthCode(params)
            emit(ThirdPartyAuthState.Loading)
            val tokenResponse = getAuthTokenForAuthCode(authResponse)
            // Storing comes before Success, so Success is seen only once the token and legacy info
            // are saved.
            storeAuthToken(tokenResponse)
            emit(ThirdPartyAuthState.Success)
        } catch (exception: ThirdPartyLogInException) {
            // This particular AppAuth error returns to the idle state instead of reporting a failure
            if (exception.cause == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) emit(ThirdPartyAuthState.Idle)
            else emit(ThirdPartyAuthState.Error(exception))
        }
    }

    /**
     * The token is saved before storeLegacyInfo runs, so it stays stored even if that later call
     * throws.
     */
    private suspend fun storeAuthToken(response: TokenResponse) {
        tokenStorage.setToken(response.toAccessToken())
        storeLegacyInfo()
    }

    companion object {
        /**
         * Only wraps its two arguments into the launch parameter; it starts nothing.
         */
        fun create(openIdProvider: OpenIdProvider, activityResultRegistry: ActivityResultRegistry): ThirdPartyLogInModels.LaunchThirdPartyAuthParam {
            return ThirdPartyLogInModels.LaunchThirdPartyAuthParam(openIdProvider, activityResultRegistry)
        }
    }
}
