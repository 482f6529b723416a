/*
 * Wraps the scope's ExchangeNonce, which VideoPlaybackUseCaseFactory supplies, in a new
 * BuildUriWithNonce, so resolving it also resolves the login status, login config and
 * VideoRepository.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.video.interactor.BuildUriWithNonce
import com.weldaza.fma.feature.video.interactor.ExchangeNonce
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoPlayerViewModelFactory : (Scope, DefinitionParameters) -> BuildUriWithNonce {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BuildUriWithNonce {
        return BuildUriWithNonce(scope.get<ExchangeNonce>())
    }
}
