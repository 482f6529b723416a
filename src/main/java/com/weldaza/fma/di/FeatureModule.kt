/*
 * Returns a Koin module for the features' repositories, interactors, presenters and view models,
 * and for the video library's base addresses. Repositories are singles bound to their interfaces,
 * interactors and presenters are factories built per request, and view models follow their owner.
 * Some entries use lambdas, while others pass a definition object in directly or build one and
 * invoke it with the scope and parameters.
 */
package com.weldaza.fma.di

import app.cache.di.baseClientQualifier
import app.cache.di.contentManagementBaseUrlQualifier
import app.cache.di.virtualWellnessBaseUrlQualifier
import com.galrelor.connect.utils.VolleyErrorParser
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ProfileConfigurationCache
import com.weldaza.fma.data.repository.ClientRepository
import com.weldaza.fma.data.repository.GenderOptionsRepository
import com.weldaza.fma.data.repository.ProfileConfigurationRepository
import com.weldaza.fma.data.repository.LocationRepository
import com.weldaza.fma.data.repository.StaffRepository
import com.weldaza.fma.feature.book.domain.interactor.GetBillingInfoRequired
import com.weldaza.fma.feature.staff.StaffDetailViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.fma.repository.GenderOptionsRepositoryImpl
import com.weldaza.fma.repository.LocationRepositoryImpl
import com.weldaza.fma.repository.StaffRepositoryImpl
import com.weldaza.fma.repository.SubscriberClientRepositoryImpl
import com.weldaza.fma.visits.data.remote.EnvironmentManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The features' repositories and services (locations, schedule, staff, the profile gate before booking and buying,
 * the POS checkout's and the add-card screen's view models),
 * and the app's side of the video library.
 */
object FeatureModule {
    fun create(): Module = module {
        single<LocationRepository> {
            // All eight arguments are resolved by type when the repository is first requested.
            LocationRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get())
        }
        single { ScheduleRepositoryFactory(this, it) }
        single { MindbodyServiceFactory(this, it) }
        single { MindbodySessionFactory(this, it) }
        single<ClientRepository> { SubscriberClientRepositoryImpl(get(), get()) }
        single<StaffRepository> { StaffRepositoryImpl(get(), get()) }
        factory { GetStaff(get()) }
        viewModel { StaffDetailViewModel(get()) }
        // ProfileCacheDefinition is passed as the definition itself, so it takes the scope and
        // parameters the way CreateAccountViewModelFactory does; each request produces a new
        // result.
        factory(definition = ProfileCacheDefinition)
        viewModel { BuyCheckoutFactory(this, it) }
        viewModel { BuyFactory(this, it) }
        factory { LocationCoordinatorFactory(this, it) }
        factory { NavigationMenuDefinition(this, it) }
        factory { GetBillingInfoRequired() }
        factory { BookingDefinition()(this, it) }
        // This definition receives only the call's parameters, not the scope.
        factory { ProfileScreenDefinition2(it) }
        factory { ProfileUseCaseBundleProvider(this, it) }
        factory { LocationPairFactory(this, it) }
        factory { ProfileSyncFactory(this, it) }
        factory { ProfileLocationDefinition(it) }
        factory { ProfileLocationProvider(this, it) }
        factory { LocationDefinition()(this, it) }
        factory { ProfileLocationSyncProvider(this, it) }
        factory { ProfileStateDefinition()(this, it) }
        single<ProfileConfigurationRepository> {
            // The full package path is written out because the interface is imported under the
            // same simple name.
            com.weldaza.fma.repository.ProfileConfigurationRepository(get(), get())
        }
        single { ProfileConfigurationCache() }
        single { ScheduleAdapterFactory(this, it) }
        single<GenderOptionsRepository> { GenderOptionsRepositoryImpl(get(), get()) }
        single { ProfileDataDefinition()(this, it) }
        // Takes the gender options cache from the shared BmaDatabase single.
        single { get<BmaDatabase>().genderOptionsCacheService() }
        factory { VolleyErrorParser(get()) }
        // This is a factory, so each request under this qualifier gets a new OkHttpClient.Builder.
        // Builders are mutable, and provideAuthenticatedOkHttpClient adds its interceptor and
        // authenticator to the one it receives; a shared builder would carry those into other
        // clients.
        factory(baseClientQualifier) { provideOkHttpClientBuilder() }
        // getEndpoint() is read once, when each of these two singles is first resolved; a later
        // environment change does not alter the stored addresses.
        single(virtualWellnessBaseUrlQualifier) { get<EnvironmentManager>().getEndpoint().videoCatalog }
        single(contentManagementBaseUrlQualifier) { get<EnvironmentManager>().getEndpoint().contentManagement }
        // The profile gate's presenter as the navigation host creates it (no listener)
        factory { NavigationHostDefinition(this, it) }
        // The navigation host's use cases: the tooltip's visibility, the sign-in navigator, the legacy locations loader and the subscriber's location info
        factory { NavigationHostFactory(this, it) }
        factory { NavigationLinkFactory(this, it) }
        factory { NavigationHandlerFactory(this, it) }
        factory { NavigationMenuModelDefinition(this, it) }
    }
}
