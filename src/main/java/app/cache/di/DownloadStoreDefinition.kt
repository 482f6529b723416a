package app.cache.di

import app.cache.player.PlayerStateProvider
import com.google.android.exoplayer2.n0

internal object DownloadStoreDefinition : Function2<h.b.c.m.c, h.b.c.j.a, PlayerStateProvider> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): PlayerStateProvider {
        return PlayerStateProvider(scope.i<n0>(n0::class, null, null))
    }
}
