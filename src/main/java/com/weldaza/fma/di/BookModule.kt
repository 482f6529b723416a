package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.data.repository.SubscriberTabRepository
import com.weldaza.fma.repository.SubscriberTabRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Book tab: its schedule tabs from the gym's settings or the tabs API, and the location mode. */
object BookModule {
    fun create(): Module = module {
        single { get<BmaDatabase>().tabCacheService() }
        single<SubscriberTabRepository> { SubscriberTabRepositoryImpl(get(), get()) }
        factory { NavigationRouterFactory(this, it) }
        factory { BookSessionFactory(this, it) }
        viewModel { BookFeatureFactory(this, it) }
    }
}
