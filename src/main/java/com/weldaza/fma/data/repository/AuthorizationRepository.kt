package com.weldaza.fma.data.repository

import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * Gives an access token from the source the request asks for.
 */
interface AuthorizationRepository {
    /**
     * request may be null; AuthorizationRequest says what null selects.
     */
    suspend fun retrieveToken(request: AuthorizationRequest?): AccessToken
}
