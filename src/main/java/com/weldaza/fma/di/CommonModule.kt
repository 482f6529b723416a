package com.weldaza.fma.di

import com.weldaza.fma.classes.service.ClientApiImpl
import com.weldaza.fma.data.repository.PaymentMethodRepository
import com.weldaza.fma.repository.PaymentMethodRepositoryImpl
import com.weldaza.fma.visits.data.remote.ClientApi
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The user's billing (payment methods over the payments API and their cache, the account balance)
 * and the studio's client records of the SOAP API.
 */
object CommonModule {

    fun create(): Module = module {
        // The definition object is constructed and then invoked with the scope and parameters.
        single { MindbodyDataDefinition()(this, it) }
        single<PaymentMethodRepository> { PaymentMethodRepositoryImpl(get(), get()) }
        factory { ProfileHostProvider(this, it) }
        // Bound as ClientApi, so ClientApiImpl is not injectable by its own type.
        single<ClientApi> { ClientApiImpl() }
        factory { ProfileSingleBindingFactory(this, it) }
    }
}
