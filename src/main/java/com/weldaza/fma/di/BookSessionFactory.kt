/*
 * Builds the subscriber tabs interactor from the scope's selected location subscriber id lookup,
 * subscriber tab repository and gym settings.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.GetSubscriberTabs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookSessionFactory: Function2<Scope, DefinitionParameters, GetSubscriberTabs> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriberTabs {
        // Named arguments tie each resolved value to its parameter, so reordering the constructor
        // does not change the wiring.
        return GetSubscriberTabs(
            getSelectedLocationSubscriberId = scope.get(),
            subscriberTabRepository = scope.get(),
            getGymSettings = scope.get()
        )
    }
}
