/*
 * Supplies an ExoTrackSelection.Factory from createTrackSelectionFactory without any scope
 * lookups. TrackSelectorDefinition looks this type up with no qualifier.
 */
package app.cache.di

import com.google.android.exoplayer2.trackselection.ExoTrackSelection

internal object TrackSelectionFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ExoTrackSelection.Factory> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ExoTrackSelection.Factory {
        return createTrackSelectionFactory()
    }
}
