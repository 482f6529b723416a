/*
 * Returns a nonce for an authenticated user by refreshing the access token and then reading the
 * nonce from a fetched repository page. An unauthenticated user gets null.
 */
package com.weldaza.fma.feature.video.interactor

import app.video.model.VideoRepository
import com.weldaza.fma.core.visit.UseCase
import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

class ExchangeNonce(
    private val getLoginStatus: UserLoginStatus,
    private val refreshAccessToken: LoginConfig,
    private val videoRepository: VideoRepository
) : UseCase<Unit?, String?> {

    override suspend fun invoke(param: Unit?): String? =
        if (getLoginStatus.isAuthenticated()) {
            // The token is refreshed first, and only then is the page fetched.
            refreshAccessToken()
            videoRepository.fetchPage(
                page = 300
            )
                .nonce
        } else {
            null
        }
}
