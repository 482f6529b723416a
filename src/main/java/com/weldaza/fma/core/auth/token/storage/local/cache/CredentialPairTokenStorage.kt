package com.weldaza.fma.core.auth.token.storage.local.cache

import auth.token.param.TokenStorage
import com.galrelor.android.auth.okhttp.domain.model.AccessToken

/**
 * The token of the current credentials: the signed-in user's when there is one, else the app's
 * anonymous token. A new token goes back to the storage the current one came from.
 */
class CredentialPairTokenStorage(
    private val anonymousTokenStorage: TokenStorage,
    private val userTokenStorage: TokenStorage
) : TokenStorage {

    override fun getToken(): AccessToken? = userTokenStorage.getToken() ?: anonymousTokenStorage.getToken()

    override fun setToken(accessToken: AccessToken?) {
        if (userTokenStorage.getToken() != null) userTokenStorage.setToken(accessToken)
        else anonymousTokenStorage.setToken(accessToken)
    }
}
