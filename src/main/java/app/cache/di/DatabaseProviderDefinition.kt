package app.cache.di

import h.b.a.b.b.b

internal object DatabaseProviderDefinition : Function2<h.b.c.m.c, h.b.c.j.a, com.google.android.exoplayer2.x1.b> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): com.google.android.exoplayer2.x1.b {
        return createDatabaseProvider(b(scope))
    }
}
