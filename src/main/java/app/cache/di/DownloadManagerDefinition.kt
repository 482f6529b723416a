/*
 * Builds a PlayerPositionProvider around the unqualified ExoPlayer resolved from the scope. An
 * ExoPlayer definition must be resolvable before this one can be.
 */
package app.cache.di

import app.cache.player.PlayerPositionProvider
import com.google.android.exoplayer2.ExoPlayer

internal object DownloadManagerDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PlayerPositionProvider> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PlayerPositionProvider {
        return PlayerPositionProvider(scope.get<ExoPlayer>(ExoPlayer::class, null, null))
    }
}
