/*
 * Builds ExchangeNonce from the scope's UserLoginStatus, LoginConfig and VideoRepository, passed
 * in constructor order.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.LoginConfig
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import com.weldaza.fma.feature.video.interactor.ExchangeNonce
import app.video.model.VideoRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoPlaybackUseCaseFactory : (Scope, DefinitionParameters) -> ExchangeNonce {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExchangeNonce {
        // VideoPlayerViewModelFactory resolves the ExchangeNonce built here to construct
        // BuildUriWithNonce, so this definition must be available first.
        return ExchangeNonce(
            scope.get<UserLoginStatus>(),
            scope.get<LoginConfig>(),
            scope.get<VideoRepository>()
        )
    }
}
