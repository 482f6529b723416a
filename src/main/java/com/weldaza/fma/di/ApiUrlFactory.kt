/*
 * Resolves EnvironmentManager from the calling Koin scope and parses the connect string of its
 * current endpoint into an HttpUrl.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.EnvironmentManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Injects the API [HttpUrl] taken from the environment URLs */
internal object ApiUrlFactory : (Scope, DefinitionParameters) -> HttpUrl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpUrl {
        // toHttpUrl throws IllegalArgumentException if the connect string is not a valid URL.
        return scope.get<EnvironmentManager>().getEndpoint().connect.toHttpUrl()
    }
}
