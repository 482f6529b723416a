/*
 * Creates a ProfileViewModel from four dependencies resolved from the scope: login status, user
 * info with visit count, site settings and client information.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.ProfileViewModel
import com.weldaza.fma.feature.profile.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.interactor.GetUserInfoWithVisitCount
import com.weldaza.fma.feature.profile.interactor.UserLoginStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileEditorFactory :
    Function2<Scope, DefinitionParameters, ProfileViewModel> {

    /**
     * The expression body builds a new view model on each call. UserLoginStatus is passed as
     * getUserLoginStatus and GetClientInformation as getClientInfo. Every dependency is fetched
     * with no qualifier, so the default definition of each type is used.
     */
    override fun invoke(scopedParams: Scope, params: DefinitionParameters): ProfileViewModel =
        ProfileViewModel(
            getUserLoginStatus = scopedParams.get(UserLoginStatus::class, null, null),
            getUserInfoWithVisitCount = scopedParams.get(GetUserInfoWithVisitCount::class, null, null),
            getSiteSettings = scopedParams.get(GetSiteSettings::class, null, null),
            getClientInfo = scopedParams.get(GetClientInformation::class, null, null)
        )
}
