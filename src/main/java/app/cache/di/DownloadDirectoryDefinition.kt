package app.cache.di

import h.b.a.b.b.b
import java.io.File

internal object DownloadDirectoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, File> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): File {
        return createCacheDirectory(b(scope), scope.i<String>(String::class, cacheDirNameKey, null))
    }
}
