/*
 * Registers the Profile tab's Koin definitions: its view models, the per-request factories for its
 * schedule, passes, wallet and edit-profile pages, and the shared repositories they resolve by
 * type. Most entries pass the scope and request parameters to a definition object. Entries written
 * as SomethingDefinition() construct a fresh definition object on every request before invoking
 * it. Entries declared with single are built once, on the first request, and keep that request's
 * parameters.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.data.repository.UserPassesRepository
import com.weldaza.fma.data.repository.UserSitesRepository
import com.weldaza.fma.repository.UserPassesRepositoryImpl
import com.weldaza.fma.repository.UserSitesRepositoryImpl
import com.weldaza.fma.classes.service.SaleItemRemoteDataSource
import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.repository.PurchaseHistoryRepository
import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Profile tab: the profile and its pages (schedule, passes, wallet), edit profile, the card on file, the
 * waiver signature, the member card and the verification link.
 */
object ProfileModule {
    fun create(): Module = module {
        // Profile
        viewModel { ProfileEditorFactory(this, it) }
        // The definition object is passed directly as the definition function, which is the same
        // as wrapping it in a lambda that calls it with the scope and parameters.
        factory(definition = ProfileLocationStateDefinition)
        viewModel { ProfileSettingsFactory2(this, it) }

        // Schedule
        factory { ProfileTripleFactory(this, it) }
        factory { ProfileCombinedFactory(this, it) }
        factory { ProfileDetailFactory(this, it) }
        factory { ClassItemFactory(this, it) }
        factory { ProfileSettingsProvider(this, it) }
        factory { ProfileDetailsProvider(this, it) }
        factory { ProfileRepositoryBundleProvider(this, it) }
        viewModel { ProfileMediaFactory(this, it) }
        factory { ProfileServiceFactory(this, it) }
        factory { GetVisitsCountStateFactory(this, it) }
        factory { ProfileCacheProvider(this, it) }

        // Passes
        single { get<BmaDatabase>().cachedUserSiteService() }
        single<UserSitesRepository> { UserSitesRepositoryImpl(get(), get()) }
        factory { ProfileStateDefinition2(this, it) }
        factory { NavigationWrapperFactory(this, it) }
        factory { ProfilePairFactory(this, it) }
        single { SyncServiceFactory(this, it) }
        single { GymServiceFactory(this, it) }
        single<UserPassesRepository> { UserPassesRepositoryImpl(get(), get()) }
        factory { ProfileStateProvider(this, it) }
        factory { ProfileWorkerProvider(this, it) }
        viewModel { ProfileScreenDefinition()(this, it) }

        // Wallet
        viewModel { ProfileUpdateDefinition()(this, it) }
        factory { ProfileDataFactory(this, it) }
        factory { ProfileWrapperFactory(this, it) }
        factory { LocationProfileFactory(this, it) }
        factory { ProfileLocationFactory(this, it) }
        // SaleItemRemoteDataSource is constructed here rather than resolved through Koin, so a
        // Koin override of that type does not reach this repository.
        single<PurchaseHistoryRepositoryContract> { PurchaseHistoryRepository(SaleItemRemoteDataSource(), get()) }

        // Edit profile
        single { ProfileWrapperDefinition()(this, it) }
        // Only the request parameters are passed, not the scope, and because this is a single only
        // the first request's parameters are used.
        single { ProfileSessionDefinition2(it) }
        single { ProfileAuthFactory(this, it) }
        factory { ProfileTripleBindingFactory(this, it) }
        factory { ProfileSingleFactory(this, it) }
        factory { ProfileInteractorFactory(this, it) }
        factory { ProfileInteractorProvider(this, it) }
        factory { ProfileRepositoryDefinition()(this, it) }
        factory { ProfileTokenProvider(this, it) }
        factory { GetProvinces(get()) }
        viewModel { ProfileViewModelDefinition()(this, it) }
        viewModel { LiabilityWaiverViewModelFactory(this, it) }

        // Card on file and waiver signature

        // The member's client loader, on the session (no callback)
        factory { ScheduleStoreDefinition(this, it) }
        // The identity token and the waiver agreement state
        factory { ProfileAuthProvider(this, it) }
        factory { ProfileLinkDefinition()(this, it) }
    }
}
