package app.cache.di

import com.google.android.exoplayer2.upstream.o
import com.google.android.exoplayer2.upstream.v
import com.google.android.exoplayer2.upstream.z

internal object DownloadCacheDataSourceDefinition : Function2<h.b.c.m.c, h.b.c.j.a, com.google.android.exoplayer2.upstream.m0.e_2.c> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): com.google.android.exoplayer2.upstream.m0.e_2.c {
        return createCacheDataSourceFactory(
            scope.i<com.google.android.exoplayer2.upstream.m0.c>(com.google.android.exoplayer2.upstream.m0.c::class, null, null),
            scope.i<o.a>(o.a::class, h.b.c.k.d(v::class), null),
            scope.i<z.a>(z.a::class, h.b.c.k.d(z.a::class), null),
            scope.i<com.google.android.exoplayer2.upstream.m0.d.b>(com.google.android.exoplayer2.upstream.m0.d.b::class, null, null)
        )
    }
}
