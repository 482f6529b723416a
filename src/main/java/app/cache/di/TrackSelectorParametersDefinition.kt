package app.cache.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import h.b.a.b.b.b

internal object TrackSelectorParametersDefinition : Function2<h.b.c.m.c, h.b.c.j.a, DefaultTrackSelector.d> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): DefaultTrackSelector.d {
        return createTrackSelectorParameters(b(scope))
    }
}
