/*
 * Returns a Koin module for the Book and Home tabs. single entries give one shared instance per
 * Koin application, factory entries give a new one per request, and viewModel entries give one per
 * ViewModel owner. SubscriberTabRepository, ClassRepository, UserVisitsRepository and
 * HomeModuleRepository are bound as interfaces, so consumers must ask for the interface. X(this,
 * it) passes the scope and parameters to a function, while X()(this, it) first builds a definition
 * object and then invokes it.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ModuleCache
import com.weldaza.fma.data.repository.ClassRepository
import com.weldaza.fma.data.repository.HomeModuleRepository
import com.weldaza.fma.data.repository.SubscriberTabRepository
import com.weldaza.fma.data.repository.UserVisitsRepository
import com.weldaza.fma.feature.book.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.interactor.AddClientToClass
import com.weldaza.fma.feature.book.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.interactor.GetClassDetails
import com.weldaza.fma.feature.book.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.interactor.GetUserCalendars
import com.weldaza.fma.feature.book.interactor.SignInClient
import com.weldaza.fma.repository.ClassRepositoryImpl
import com.weldaza.fma.repository.HomeModuleRepositoryImpl
import com.weldaza.fma.repository.SubscriberTabRepositoryImpl
import com.weldaza.fma.repository.UserVisitsRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Book tab: its schedule tabs from the gym's settings or the tabs API, and the location mode; a class's details,
 * booking, its waitlist, cancelling and the device calendar; the Home tab's modules.
 */
object BookModule {
    fun create(): Module = module {
        // Resolves the BmaDatabase single that CoreModuleDeclaration builds, so that declaration
        // must be loaded into the same Koin application.
        single { get<BmaDatabase>().tabCacheService() }
        single<SubscriberTabRepository> { SubscriberTabRepositoryImpl(get(), get()) }
        factory { NavigationRouterFactory(this, it) }
        factory { BookSessionFactory(this, it) }
        viewModel { BookFeatureFactory(this, it) }
        viewModel { BookDetailFactory(this, it) }
        factory { BookLocationFactory(this, it) }
        factory { VideoPlaybackUseCaseFactory(this, it) }
        factory { VideoPlayerViewModelFactory(this, it) }
        single { ProfileRepositoryFactory(this, it) }
        single { LocalContentStoreFactory(this, it) }
        // All three constructor arguments are found by type; a missing definition fails at this
        // get, not when the module loads.
        single<ClassRepository> { ClassRepositoryImpl(get(), get(), get()) }
        single<UserVisitsRepository> { UserVisitsRepositoryImpl(get(), get()) }
        factory { GetClassDetails(get()) }
        factory { GetClassDetailsState(get()) }
        factory { AddClientToClass(get()) }
        factory { AddClientToWaitlist(get()) }
        factory { GetUserCalendars(get()) }
        factory { AddClassesToCalendar(get()) }
        // Because this is a factory, a new ProfilePreferencesDefinition object is built on every
        // resolution before it is invoked.
        factory { ProfilePreferencesDefinition()(this, it) }
        factory { ProfileBindingDefinition()(this, it) }
        factory { BookPresenterFactory(this, it) }
        factory { SignInClient(get(), get(), get()) }
        single { BookingItemFactory(this, it) }
        factory { ProfileAccessDefinition()(this, it) }
        factory { NavigationStateFactory(this, it) }
        viewModel { HomePresenterFactory(this, it) }
        factory { LocationPresenterFactory(this, it) }
        factory { ProfileAuthUseCaseProvider(this, it) }
        // ModuleCache is constructed here instead of being resolved, so the single repository owns
        // the one ModuleCache and no other definition can reach it.
        single<HomeModuleRepository> { HomeModuleRepositoryImpl(ModuleCache(), get()) }
    }
}
