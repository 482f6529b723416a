/*
 * Creates GetAllowCreateProfileSetting by resolving its two interactors, GetSiteSettings and
 * GetSelectedGymInfo, from the Koin scope it is invoked with.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.interactor.GetAllowCreateProfileSetting
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * The Function2<Scope, DefinitionParameters, T> shape matches a Koin definition lambda, so the
 * object itself can stand in as one.
 */
internal object LocationPairFactory : Function2<Scope, DefinitionParameters, GetAllowCreateProfileSetting> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllowCreateProfileSetting {
         // Arguments are resolved left to right, GetSiteSettings before GetSelectedGymInfo, each
         // with no qualifier.
         return GetAllowCreateProfileSetting(
            scope.get(GetSiteSettings::class, null, null),
            scope.get(GetSelectedGymInfo::class, null, null)
        )
    }
}
