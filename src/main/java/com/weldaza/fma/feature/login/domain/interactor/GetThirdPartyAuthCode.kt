/*
 * Builds an AppAuth code request against the current environment's identity server, passing the
 * chosen provider as an acr_values hint. It launches the request through the caller's activity
 * result registry and suspends until the browser returns. A returned authorization response
 * resumes the call; anything else becomes a ThirdPartyLogInException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyLogInException
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import app.config.AppConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs the identity server's authorization for the chosen OpenID provider in the browser and returns its code.
 */
class GetThirdPartyAuthCode(
    private val authorizationService: AuthorizationService,
    private val environmentManager: EnvironmentManager,
    private val redirectUri: Uri
) {
    suspend operator fun invoke(params: ThirdPartyLogInModels.LaunchThirdPartyAuthParam): AuthorizationResponse {
        val endpoint = environmentManager.getEndpoint()
        // Both endpoints are appended directly to the auth base, so that base has to end with a
        // slash.
        val configuration = AuthorizationServiceConfiguration(
            Uri.parse(endpoint.auth + "connect/authorize"),
            Uri.parse(endpoint.auth + "connect/token")
        )
        // The acr hint is the provider's enum name in lower case, e.g. GOOGLE gives "idp:google".
        val request = AuthorizationRequest.Builder(configuration, AppConfig.getAppId(), ResponseTypeValues.CODE, redirectUri)
            .setScope(endpoint.authScope)
            .setAdditionalParameters(mapOf("acr_values" to "idp:" + params.openIdProvider.name.lowercase()))
            .build()
        // The key includes the request's state, so each sign-in registers its own callback.
        return suspendCancellableCoroutine { continuation ->
            val launcher = params.activityResultRegistry.register(
                "openid_" + request.state, ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val data = result.data
                val response = data?.let { AuthorizationResponse.fromIntent(it) }
                if (response != null) {
                    continuation.resume(response)
                } else {
                    // No result data at all, as when the user backs out of the browser, is treated
                    // as a user-canceled flow.
                    val error = data?.let { AuthorizationException.fromIntent(it) }
                        ?: AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW
                    continuation.resumeWithException(ThirdPartyLogInException(error))
                }
            }
            // A canceled coroutine unregisters the callback, so it can't resume a dead
            // continuation.
            continuation.invokeOnCancellation { launcher.unregister() }
            // The request is launched only after the callback and the cancellation handler are in
            // place.
            launcher.launch(authorizationService.getAuthorizationRequestIntent(request))
        }
    }
}
