package app.cache.di

internal object DownloadDirectoryNameDefinition : Function2<h.b.c.m.c, h.b.c.j.a, String> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): String {
        return "downloads"
    }
}
