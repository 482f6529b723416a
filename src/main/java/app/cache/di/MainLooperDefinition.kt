package app.cache.di

import android.os.Looper

internal object MainLooperDefinition : Function2<h.b.c.m.c, h.b.c.j.a, Looper> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): Looper {
        return Looper.getMainLooper()
    }
}
