/*
 * Returns the token from the payload that AuthRefresher's invoke yields, or null when that payload
 * is null; the parameter is ignored.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.visit.UseCase3 as SyncUseCase
import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher

class GetIdentityToken(private val getIdentityPayload: AuthRefresher) : SyncUseCase<Unit?, String?> {
    override fun invoke(param: Unit?): String? {
        return getIdentityPayload.invoke()?.token
    }
}
