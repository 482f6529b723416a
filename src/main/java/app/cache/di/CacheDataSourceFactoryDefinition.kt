package app.cache.di

import com.google.android.exoplayer2.upstream.m0.c
import com.google.android.exoplayer2.upstream.m0.d

internal object CacheDataSourceFactoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, d.b> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): d.b {
        return createCacheDataSinkFactory(
            scope.i<c>(c::class, null, null),
            scope.i<Long>(Long::class, cacheFragmentSizeKey, null)
        )
    }
}
