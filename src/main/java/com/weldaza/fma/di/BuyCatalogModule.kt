/*
 * Returns a Koin module for the Buy tab's catalog: one ServiceCategoryDao built with no
 * dependencies, a PointOfSaleRepository bound to PointOfSaleRepositoryImpl, new GetCategories and
 * GetHasContracts interactors per request, and two view models. Each get() is resolved by type at
 * creation time.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.data.repository.PointOfSaleRepository
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.buy.interactor.GetCategories
import com.weldaza.fma.feature.buy.interactor.GetHasContracts
import com.weldaza.fma.repository.PointOfSaleRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Buy tab's categories: the sales catalog's service categories (cached in memory) and whether the location
 * sells autopay contracts.
 */
object BuyCatalogModule {
    fun create(): Module = module {
        single { ServiceCategoryDao() }
        single { MindbodyDataFactory(this, it) }
        single<PointOfSaleRepository> { PointOfSaleRepositoryImpl(get(), get()) }
        factory { GetCategories(get()) }
        factory { GetHasContracts(get()) }
        factory { BuyPurchaseFactory(this, it) }
        viewModel { BuyFeatureFactory(this, it) }
        viewModel { PosServicesViewModel(get()) }
    }
}
