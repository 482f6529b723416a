package com.weldaza.fma.di

import com.weldaza.fma.classes.service.SaleItemRemoteDataSource
import com.weldaza.fma.data.repository.PurchaseHistoryRepositoryContract
import com.weldaza.fma.repository.PurchaseHistoryRepository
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

        // Schedule

        // Passes

        // Wallet
        viewModel { ProfileUpdateDefinition()(this, it) }
        factory { ProfileDataFactory(this, it) }
        factory { ProfileWrapperFactory(this, it) }
        factory { LocationProfileFactory(this, it) }
        factory { ProfileLocationFactory(this, it) }
        single<PurchaseHistoryRepositoryContract> { PurchaseHistoryRepository(SaleItemRemoteDataSource(), get()) }

        // Edit profile

        // Card on file and waiver signature
    }
}
