package app.cache.di

import com.google.android.exoplayer2.upstream.m0.f_2

internal object CacheEvictorDefinition : Function2<h.b.c.m.c, h.b.c.j.a, f_2> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): f_2 {
        return createCacheEvictor(scope.i<Long>(Long::class, cacheMaxBytesKey, null))
    }
}
