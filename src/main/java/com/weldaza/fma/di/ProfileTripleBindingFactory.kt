/*
 * Assembles UpdateClientAndUserData from UserRepository, GetUserInformation and
 * UpdateSubscriberData, each resolved from the Koin scope in argument order.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.UpdateClientAndUserData
import com.weldaza.fma.feature.profile.interactor.UpdateSubscriberData
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Two of its inputs are types built by other factories here: UserRepository by
 * MindbodySessionFactory and UpdateSubscriberData by ProfileSingleFactory.
 */
internal object ProfileTripleBindingFactory : Function2<Scope, DefinitionParameters, UpdateClientAndUserData> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateClientAndUserData {
         // GetUserInformation comes from the profile domain interactor package, not the profile
         // interactor package the other inputs use.
         return UpdateClientAndUserData(
            scope.get(UserRepository::class, null, null),
            scope.get(GetUserInformation::class, null, null),
            scope.get(UpdateSubscriberData::class, null, null)
        )
    }
}
