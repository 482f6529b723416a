/*
 * Registers the start-up use cases with Koin: per-request factories for location, profile, cache
 * and navigation pieces, and one shared InitializeApplicationData. Definition objects receive the
 * scope and request parameters, and constructor entries resolve each argument by type.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.location.interactor.GetLocationById
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdUpdater
import org.koin.core.module.Module
import org.koin.dsl.module

/** The use cases of the start: locations, gym and site settings, the user and the app's initialization. */
object UseCase2 {
    fun create(): Module = module {
        factory { LocationCheckFactory(this, it) }
        factory { LocationStatusFactory(this, it) }
        factory { LocationGeocoderFactory(this, it) }
        factory { LocationServiceFactory(this, it) }
        factory { LocationRepositoryFactory2(this, it) }
        factory { LocationRepositoryFactory(this, it) }
        factory { LocationStateFactory(this, it) }
        factory { LocationProviderFactory(this, it) }
        factory { NavigationControllerDefinition(this, it) }
        factory { ProfileViewModelFactory(this, it) }
        factory { ProfileCoordinatorFactory(this, it) }
        factory { GetUserInformationFactory(this, it) }
        factory { ProfileSessionDefinition()(this, it) }
        factory { ProfileSettingsFactory(this, it) }
        factory { GetLocationById(get(), get()) }
        // The owner id store is looked up under the getOwnerIdStorageKey() qualifier rather than
        // as the unnamed definition of its type.
        factory { OwnerIdUpdater(get(getOwnerIdStorageKey())) }
        factory { CacheStoreDefinition(this, it) }
        factory { CacheRepositoryDefinition(this, it) }
        factory { NavigationGraphDefinition(this, it) }
        factory { NavigationMembershipFactory(this, it) }
        factory { NavigationAccountFactory(this, it) }
        factory { NavigationSessionFactory(this, it) }
        single {
            // Its sixteen arguments are resolved by position and type, and only the ninth is
            // qualified, by getGymIdStorageKey(). Because it is built once, every dependency is
            // captured at the first request.
            InitializeApplicationData(
                get(), get(), get(), get(), get(), get(), get(), get(),
                get(getGymIdStorageKey()), get(), get(), get(), get(), get(), get(), get()
            )
        }
    }
}
