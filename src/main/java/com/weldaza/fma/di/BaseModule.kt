package com.weldaza.fma.di

import com.galrelor.data.services.network.TokenRequestManager
import com.weldaza.fma.feature.profile.interactor.LocationsLoader
import com.weldaza.fma.geofence.GeofenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The legacy services: the session they run in, the Connect REST (Volley) APIs behind the token
 * request manager, their cache, and the SOAP location loaders.
 */
object BaseModule {

    fun create(): Module = module {
        single { MBAuthWrapperFactory(this, it) }
        single { MindbodyServiceDefinition(this, it) }
        single { MindbodyDataProvider(this, it) }
        // tokenApi and clientApi come from the one TokenRequestManager, which must be declared in
        // another module.
        single { get<TokenRequestManager>().tokenApi }
        single { ClassServiceFactory(this, it) }
        single { MindbodyClientProvider(this, it) }
        single { get<TokenRequestManager>().clientApi }
        single { StudioServiceFactory(this, it) }
        single { MindbodyServiceFactory2(this, it) }
        single { ServiceInstanceFactory(this, it) }
        // A factory, so every injection gets a new LocationsLoader, unlike the singles around it.
        factory { LocationsLoader() }
        factory { NavigationScheduleFactory(this, it) }
        // One GeofenceManager for the Koin context, built from the application context.
        single { GeofenceManager.getInstance(androidContext()) }
    }
}
