package com.weldaza.fma.feature.navigation.interactor

import com.weldaza.fma.session.SessionStore

/**
 * The signed-in member's client id at the selected site, when the session holds the client.
 */
class GetClientId(private val sessionStore: SessionStore) {
    /**
     * Null when the session holds no client. Read on every call, not cached.
     */
    fun fetchClientId(): String? = sessionStore.clientId
}
