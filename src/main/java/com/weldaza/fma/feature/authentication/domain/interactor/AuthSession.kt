package com.weldaza.fma.feature.authentication.domain.interactor

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.data.repository.AuthorizationRepository

/**
 * Gives the app's anonymous access token: the stored one, or a new one from the identity server.
 */
class AuthSession(
    private val authorizationRepository: AuthorizationRepository
) : UseCase<Unit, AccessToken> {
    /**
     * The parameter is ignored, so null and Unit ask for the same token.
     */
    override suspend fun invoke(param: Unit?): AccessToken = authorizationRepository.retrieveToken(null)
}
