package app.cache.di

import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.l

internal object MappingTrackSelectorProviderDefinition : Function2<h.b.c.m.c, h.b.c.j.a, l> {
    override operator fun invoke(scope: h.b.c.m.c, parameters: h.b.c.j.a): l {
        return scope.i<l>(MappingTrackSelector::class, null, null)
    }
}
