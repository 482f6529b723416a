/*
 * Builds the auth URI as a Koin definition by asking the EnvironmentManager for its current
 * endpoint and parsing that endpoint's auth string.
 */
package com.weldaza.fma.di

import android.net.Uri
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiAuthUriFactory : Function2<Scope, DefinitionParameters, Uri> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Uri {
        return Uri.parse(scope.get<EnvironmentManager>().getEndpoint().auth)
    }
}
