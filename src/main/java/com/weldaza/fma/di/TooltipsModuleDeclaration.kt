package com.weldaza.fma.di

import org.koin.core.module.Module

/** The tooltips' preferences, read by the tooltip visibility use case (not yet in the build). */
internal object TooltipsModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module): Unit = with(module) {
        // This is keyed by getTooltipsKey, so lookups must pass that qualifier.
        single(getTooltipsKey()) { DefaultPreferencesFactory(this, it) }
    }
}
