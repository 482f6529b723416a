package app.cache.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.g_2

internal object TrackSelectorDefinition : Function2<h.b.c.m.c, h.b.c.j.a, MappingTrackSelector> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): MappingTrackSelector {
        return createTrackSelector(
            scope.i<g_2.b>(g_2.b::class, null, null),
            scope.i<DefaultTrackSelector.d>(DefaultTrackSelector.d::class, null, null)
        )
    }
}
