package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.visit.UseCase3

/**
 * Gives the signed-in user's identity id, or null for a guest.
 */
class UserIdProvider(private val authRefresher: AuthRefresher) : UseCase3<Unit, String?> {
    /**
     * Null whenever AuthRefresher gives no identity, for example when signed out or when the token
     * is unreadable.
     */
    override fun invoke(params: Unit?): String? = authRefresher()?.subject
}
