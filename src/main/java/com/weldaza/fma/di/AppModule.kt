/*
 * Builds a Koin module of view model definitions. SplashViewModel's four constructor arguments are
 * resolved by type when it is first requested, and the four other definitions hand the scope and
 * parameters to the named functions.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The view models of the app's screens. */
object AppModule {
    fun registerDefinitions(): Module = module {
        viewModel { SplashViewModel(get(), get(), get(), get()) }
        viewModel { NavigationRouterDefinition(this, it) }
        viewModel { NavigationTargetDefinition(this, it) }
        viewModel { NavigationSplashFactory(this, it) }
        viewModel { NavigationViewModelFactory(this, it) }
    }
}
