/*
 * Builds a MappingTrackSelector by resolving the unqualified ExoTrackSelection.Factory and
 * DefaultTrackSelector.Parameters and passing them, in that order, to createTrackSelector.
 */
package app.cache.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection

internal object TrackSelectorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MappingTrackSelector> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MappingTrackSelector {
        // Both inputs are resolved each time this definition runs. The MappingTrackSelector it
        // returns is the type that MappingTrackSelectorProviderDefinition looks up to expose as a
        // TrackSelector.
        return createTrackSelector(
            scope.get<ExoTrackSelection.Factory>(ExoTrackSelection.Factory::class, null, null),
            scope.get<DefaultTrackSelector.Parameters>(DefaultTrackSelector.Parameters::class, null, null)
        )
    }
}
