package app.cache.di

import app.cache.player.PlayerPositionProvider
import com.google.android.exoplayer2.n0

internal object DownloadManagerDefinition : Function2<h.b.c.m.c, h.b.c.j.a, PlayerPositionProvider> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): PlayerPositionProvider {
        return PlayerPositionProvider(scope.i<n0>(n0::class, null, null))
    }
}
