/*
 * Exposes the MappingTrackSelector resolved from the scope as a plain TrackSelector. A request for
 * TrackSelector therefore gets whatever the MappingTrackSelector definition yields, rather than a
 * separately built object.
 */
package app.cache.di

import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector

internal object MappingTrackSelectorProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TrackSelector> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): TrackSelector {
        return scope.get<MappingTrackSelector>(MappingTrackSelector::class, null, null)
    }
}
