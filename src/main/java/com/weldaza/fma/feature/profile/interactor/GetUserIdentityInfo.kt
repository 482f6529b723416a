/*
 * Converts identity token payloads from AuthRefresher into UserIdentityInfo through
 * toProfileModel, either as a stream or once per call.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.data.remote.model.IdentityTokenModel
import com.weldaza.fma.mapping.toProfileModel
import com.weldaza.fma.core.visit.UseCase3
import com.weldaza.fma.feature.authentication.domain.interactor.AuthRefresher
import com.weldaza.fma.feature.profile.identity.UserIdentityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserIdentityInfo(private val getIdentityTokenPayload: AuthRefresher) :
    UseCase3<Unit, UserIdentityInfo> {

    /**
     * A null token model maps to null, so this flow's element type is nullable, unlike the result
     * of invoke.
     */
    fun asFlow(): Flow<UserIdentityInfo?> {
        return getIdentityTokenPayload.asFlow()
            .map { model: IdentityTokenModel? -> model?.toProfileModel() }
    }

    /**
     * This calls the refresher directly and converts its result without a null check.
     */
    override fun invoke(params: Unit?): UserIdentityInfo {
        return getIdentityTokenPayload().toProfileModel()
    }
}
