/*
 * Provides GetUserId by wrapping the UserRepository resolved from the Koin scope.
 */
package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.interactor.GetUserId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileSingleBindingFactory : Function2<Scope, DefinitionParameters, GetUserId> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserId {
         // UserRepository is the type MindbodySessionFactory returns, so when that factory
         // supplies it, this gets a UserRepositoryImpl.
         return GetUserId(
            scope.get(UserRepository::class, null, null)
        )
    }
}
