/*
 * Supplies DefaultTrackSelector.Parameters by passing the Koin Android context to
 * createTrackSelectorParameters. The returned type matches the unqualified Parameters lookup in
 * TrackSelectorDefinition.
 */
package app.cache.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import org.koin.android.ext.koin.androidContext

internal object TrackSelectorParametersDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DefaultTrackSelector.Parameters> {
    override operator fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DefaultTrackSelector.Parameters {
        return createTrackSelectorParameters(scope.androidContext())
    }
}
