package app.cache.di

import com.google.android.exoplayer2.upstream.b0
import okhttp3.Call

internal object CallFactoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, b0.b> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): b0.b {
        return createOkHttpDataSourceFactory(scope.i<Call.Factory>(Call.Factory::class, okHttpClientKey, null))
    }
}
