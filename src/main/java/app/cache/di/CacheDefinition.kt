package app.cache.di

import com.google.android.exoplayer2.upstream.m0.c
import com.google.android.exoplayer2.upstream.m0.f_2
import java.io.File

internal object CacheDefinition : Function2<h.b.c.m.c, h.b.c.j.a, c> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): c {
        return createSimpleCache(
            scope.i<com.google.android.exoplayer2.x1.b>(com.google.android.exoplayer2.x1.b::class, null, null),
            scope.i<f_2>(f_2::class, null, null),
            scope.i<File>(File::class, downloadDirFileKey, null)
        )
    }
}
