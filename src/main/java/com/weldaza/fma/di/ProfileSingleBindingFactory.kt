package com.weldaza.fma.di

import com.weldaza.fma.data.repository.UserRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProfileSingleBindingFactory : Function2<c, a, GetUserId> {
    override fun invoke(scope: c, parameters: a): GetUserId {
         return GetUserId(
            scope.get(UserRepository::class, null, null)
        )
    }
}
