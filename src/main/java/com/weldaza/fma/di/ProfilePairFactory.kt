package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.interactor.GetUniqueAppSiteIds
import com.weldaza.fma.feature.profile.domain.interactor.GetUserSiteIds
import com.weldaza.fma.feature.profile.interactor.GetUserSites
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfilePairFactory : Function2<c, a, GetUserSiteIds> {
    override fun invoke(scope: c, parameters: a): GetUserSiteIds {
         return GetUserSiteIds(
            scope.get(GetUniqueAppSiteIds::class, null, null),
            scope.get(GetUserSites::class, null, null)
        )
    }
}
