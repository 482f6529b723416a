package app.cache.di

import com.google.android.exoplayer2.trackselection.g_2

internal object TrackSelectionFactoryDefinition : Function2<h.b.c.m.c, h.b.c.j.a, g_2.b> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): g_2.b {
        return createTrackSelectionFactory()
    }
}
