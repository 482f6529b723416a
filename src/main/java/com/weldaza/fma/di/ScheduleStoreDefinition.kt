/*
 * Creates a ClientLoader from the SessionStore resolved in the scope and passes null as its second
 * constructor argument, and the definition parameters are not read.
 */
package com.weldaza.fma.di

import com.weldaza.fma.cart.ClientLoader
import com.weldaza.fma.session.SessionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleStoreDefinition : Function2<Scope, DefinitionParameters, ClientLoader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ClientLoader(
            scope.get<SessionStore>(SessionStore::class, null, null),
            null
        )
}
