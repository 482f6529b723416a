package com.weldaza.fma.auth.token.cache

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each token to [collector], replacing a missing token with the one held by the
 * [AnonymousUserTokenStorage] behind [tokenFlow].
 */
class TokenFlowCollector(
    private val collector: FlowCollector<AccessToken?>,
    private val tokenFlow: AnonymousUserTokenStorage.TokenFlow,
) : FlowCollector<AccessToken?> {

    /**
     * A null token is replaced by the anonymous storage's token, which is read again on every
     * emission.
     */
    override suspend fun emit(value: AccessToken?) {
        collector.emit(value ?: tokenFlow.storage.anonymousTokenStorage.getToken())
    }
}
