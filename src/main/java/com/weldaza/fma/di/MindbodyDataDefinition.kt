/*
 * Binds the BillingApi interface to BillingApiImpl, so anything asking this definition for
 * BillingApi gets an instance backed by the scope's UserApi.
 */
package com.weldaza.fma.di

import com.weldaza.fma.visits.data.remote.BillingApi
import com.weldaza.fma.classes.service.BillingApiImpl
import com.galrelor.data.services.network.UserApi

/** Builds the [BillingApi] implementation. */
internal class MindbodyDataDefinition : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> BillingApi {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BillingApi {
        // The concrete class stays hidden behind the declared BillingApi return type.
        return BillingApiImpl(
            scope.get(UserApi::class, null, null)
        )
    }
}
