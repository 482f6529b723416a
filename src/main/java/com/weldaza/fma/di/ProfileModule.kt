package com.weldaza.fma.di

import com.weldaza.fma.feature.login.domain.interactor.GetProvinces
import com.weldaza.fma.feature.profile.interactor.GetUserIdentityInfo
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

        // Edit profile
        single { ProfileWrapperDefinition()(this, it) }
        single { ProfileSessionDefinition2(it) }
        single { ProfileAuthFactory(this, it) }
        factory { ProfileTripleBindingFactory(this, it) }
        factory { ProfileSingleFactory(this, it) }
        factory { ProfileInteractorFactory(this, it) }
        factory { ProfileInteractorProvider(this, it) }
        factory { ProfileRepositoryDefinition()(this, it) }
        factory { GetUserIdentityInfo(get()) }
        factory { GetProvinces(get()) }
        viewModel { ProfileViewModelDefinition()(this, it) }
        viewModel { LiabilityWaiverViewModelFactory(this, it) }

        // Card on file and waiver signature
    }
}
