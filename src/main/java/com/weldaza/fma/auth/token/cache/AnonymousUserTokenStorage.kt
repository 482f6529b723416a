package com.weldaza.fma.auth.token.cache

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The signed-in user's token from [userTokenStorage], or the anonymous one from [anonymousTokenStorage]
 * while nobody is signed in.
 */
class AnonymousUserTokenStorage(
    val anonymousTokenStorage: TokenStorage,
    private val userTokenStorage: TokenStorage,
) : TokenStorage {

    override fun getToken(): AccessToken? = userTokenStorage.getToken() ?: anonymousTokenStorage.getToken()

    override fun setToken(accessToken: AccessToken?) = userTokenStorage.setToken(accessToken)

    override fun getTokenFlow(): Flow<AccessToken?> = TokenFlow(this)

    /** The user's tokens, the anonymous token standing in for a missing one (through [TokenFlowCollector]). */
    class TokenFlow(val storage: AnonymousUserTokenStorage) : Flow<AccessToken?> {
        override suspend fun collect(collector: FlowCollector<AccessToken?>) =
            storage.userTokenStorage.getTokenFlow().collect(TokenFlowCollector(collector, this))
    }
}
