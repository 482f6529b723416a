package com.weldaza.fma.di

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

        // Card on file and waiver signature
    }
}
