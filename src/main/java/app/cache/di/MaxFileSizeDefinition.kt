package app.cache.di

internal object MaxFileSizeDefinition : Function2<h.b.c.m.c, h.b.c.j.a, Long> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): Long {
        return 5 * 1024 * 1024L
    }
}
