package app.cache.di

import com.google.android.exoplayer2.upstream.z

internal object DataSourceFactoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, z.a> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): z.a {
        return createFileDataSourceFactory()
    }
}
