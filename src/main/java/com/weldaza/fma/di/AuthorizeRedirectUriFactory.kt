/*
 * Supplies the authorize redirect URI by parsing a fixed string. Neither the scope nor the
 * definition parameters are read.
 */
package com.weldaza.fma.di

import android.net.Uri
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthorizeRedirectUriFactory : Function2<Scope, DefinitionParameters, Uri> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Uri {
        return Uri.parse("com.example.studio://authorize")
    }
}
