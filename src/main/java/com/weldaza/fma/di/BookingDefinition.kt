/*
 * Koin definition for GetClientHasCardOnFile. Its invoke receives the resolving scope and pulls
 * GetClientInformation and UserLoginStatus from that scope by class.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus

/** Builds [GetClientHasCardOnFile]. */
internal class BookingDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> GetClientHasCardOnFile {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetClientHasCardOnFile {
        // Both lookups are unqualified and the incoming parameters are ignored. Koin throws if
        // either type has no definition.
        return GetClientHasCardOnFile(
            scope.get(GetClientInformation::class, null, null),
            scope.get(UserLoginStatus::class, null, null)
        )
    }
}
