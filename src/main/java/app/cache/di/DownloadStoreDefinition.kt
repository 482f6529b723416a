/*
 * Builds a PlayerStateProvider around the unqualified ExoPlayer resolved from the scope. This is
 * the same lookup used for PlayerPositionProvider, so each provider wraps whichever ExoPlayer the
 * scope yields.
 */
package app.cache.di

import app.cache.player.PlayerStateProvider
import com.google.android.exoplayer2.ExoPlayer

internal object DownloadStoreDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PlayerStateProvider> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PlayerStateProvider {
        return PlayerStateProvider(scope.get<ExoPlayer>(ExoPlayer::class, null, null))
    }
}
