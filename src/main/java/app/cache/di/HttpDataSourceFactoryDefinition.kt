package app.cache.di

import com.google.android.exoplayer2.upstream.b0
import com.google.android.exoplayer2.upstream.o
import h.b.a.b.b.b

internal object HttpDataSourceFactoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, o.a> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): o.a {
        return createDefaultDataSourceFactory(b(scope), scope.i<b0.b>(b0.b::class, null, null))
    }
}
